/*
 * Event carrying the program and resource IDs of a completed purchase, with match telling a
 * listener whether the event concerns its own item.
 */
package com.tortemex.tvfm.paid.bean;

import android.text.TextUtils;

import com.fm.common.basebean.Message;

/**
 * 购买成功事件
 */
public class PaySuccessMessage extends Message {
    private String mResourceId;
    private String mProgramId;

    public PaySuccessMessage(String programId, String resourceId) {
        mProgramId = programId;
        mResourceId = resourceId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getProgramId() {
        return mProgramId;
    }

    /**
     * IDs compare case-insensitively; for example, a message built with ("P1", null) matches
     * ("p1", "") but not ("p1", "R2"), and a message with an empty program ID never matches.
     */
    public boolean match(String id, String rid) {
        if (TextUtils.isEmpty(mProgramId)) {
            return false;
        }
        if (mProgramId.equalsIgnoreCase(id)) {
            if (TextUtils.isEmpty(mResourceId)) {
                return TextUtils.isEmpty(rid);
            } else {
                return mResourceId.equalsIgnoreCase(rid);
            }
        }
        return false;
    }
}
