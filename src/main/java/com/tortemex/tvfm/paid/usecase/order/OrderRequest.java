/*
 * Holds the user, program and resource IDs for an order check and turns them into request
 * parameters.
 */
package com.tortemex.tvfm.paid.usecase.order;

import com.tortemex.tvfm.base.model.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderRequest extends BaseRequest {
    String programId;
    String resourceIds;
    String userId;

    public OrderRequest(String userId, String programId, String resourceIds) {
        this.userId = userId;
        this.programId = programId;
        this.resourceIds = resourceIds;
    }

    /**
     * 转换成请求参数Map
     */
    public Map<String, String> toMap() {
        // Builds a new map on each call; "comefrom" is always "14", and null IDs are stored as
        // null values, which HashMap allows.
        Map<String, String> result = new HashMap<>();
        result.put("comefrom", "14");
        result.put("pId", programId);
        result.put("rIds", resourceIds);
        result.put("userId", userId);
        return result;
    }

    public String getProgramId() {
        return programId;
    }

    public String getResourceIds() {
        return resourceIds;
    }
}
