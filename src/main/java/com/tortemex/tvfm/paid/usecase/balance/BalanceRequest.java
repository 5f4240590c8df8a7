package com.tortemex.tvfm.paid.usecase.balance;

import com.tortemex.tvfm.base.model.BaseRequest;

/**
 * Carries the user and program IDs for a balance query; there are no setters.
 */
public class BalanceRequest extends BaseRequest {
    String userId;
    String programId;

    public BalanceRequest(String userId, String programId) {
        this.userId = userId;
        this.programId = programId;
    }

    public String getUserId() {
        return userId;
    }

    public String getProgramId() {
        return programId;
    }
}
