/*
 * Adapts PlayListApi to IGetInfoRepo so callers fetch playlists through the repository type. It
 * adds no caching and forwards each request unchanged.
 */
package com.tortemex.tvfm.details.playlist;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.details.model.ProgramPlayInfo;
import com.tortemex.tvfm.details.playlist2.PlayListRequest;
import com.tortemex.tvfm.details.playlist2.PlaylistResponse;

import io.reactivex.Observable;

public class PlayListRepository implements IGetInfoRepo<ProgramPlayInfo,
        PlayListRequest,
        PlaylistResponse> {

    private PlayListApi api;

    public PlayListRepository(PlayListApi api) {
        this.api = api;
    }

    @Override
    public Observable<PlaylistResponse> fetch(PlayListRequest request) {
        // Returns the Observable built by Observable.create, so no request is sent until something
        // subscribes.
        return api.fetchPlayList(request);
    }
}
