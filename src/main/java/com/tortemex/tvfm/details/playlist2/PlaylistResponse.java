/*
 * Types an ApiResult around one ProgramPlayInfo, giving the playlist request its own response
 * class.
 */
package com.tortemex.tvfm.details.playlist2;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.details.model.ProgramPlayInfo;

public class PlaylistResponse extends ApiResult<ProgramPlayInfo> {
    public PlaylistResponse(ProgramPlayInfo item) {
        super(item);
    }
}
