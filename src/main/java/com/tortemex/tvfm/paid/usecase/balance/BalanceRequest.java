package com.tortemex.tvfm.paid.usecase.balance;

import com.tortemex.tvfm.base.model.BaseRequest;

/**
 * Carries the user, program and resource IDs for a balance query; there are no setters.
 */
public class BalanceRequest extends BaseRequest {
    String userId;
    String programId;
    String resourceIds;

    public BalanceRequest(String userId, String programId, String resourceIds) {
        this.userId = userId;
        this.programId = programId;
        this.resourceIds = resourceIds;
    }

    public String getUserId() {
        return userId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getResourceIds() {
        return resourceIds;
    }
}
