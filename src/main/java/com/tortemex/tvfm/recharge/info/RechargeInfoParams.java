/*
 * The map is stored and returned as the same object, so changes the caller makes afterwards show
 * up in the request.
 */
package com.tortemex.tvfm.recharge.info;

import com.tortemex.tvfm.base.model.BaseRequest;

import java.util.Map;

/**
 * The recharge order's request parameters (RechargeParams.toMap).
 */
public class RechargeInfoParams extends BaseRequest {
    private Map<String, String> params;

    public RechargeInfoParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
