/*
 * Types an ApiResult around one ProgramDetailsBean, which the presenter reads through the item
 * field.
 */
package com.tortemex.tvfm.details.programinfo;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.bean.ProgramDetailsBean;

public class ProgramDetailsResponse extends ApiResult<ProgramDetailsBean> {
    public ProgramDetailsResponse(ProgramDetailsBean item) {
        super(item);
    }
}
