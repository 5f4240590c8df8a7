/*
 * Builds the signed parameter map for a payment request from the program, resources and user.
 */
package com.tortemex.tvfm.paid.usecase.sign;

import android.text.TextUtils;

import com.fm.common.image.StringUtils;
import com.tortemex.tvfm.base.model.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SignRequest extends BaseRequest {
    String sign;
    String programId;
    String resourceIds;
    int payWay;
    String userId;

    public SignRequest(int payWay,String programId, String resourceIds,String userId) {
        this.programId = programId;
        this.resourceIds = resourceIds;
        this.payWay = payWay;
        this.userId = userId;
    }

    public int getPayWay() {
        return payWay;
    }

    /**
     * Order matters: the signature is computed over every other parameter, including appid, before
     * "sign" is added, so it never covers itself; the result is also kept in the sign field.
     */
    public Map<String, String> toSignedParams() {
        String appid = "YOUR_APP_ID";
        String key = "YOUR_SIGN_KEY";

        Map<String, String> params = new HashMap<>();
        params.put("pid", programId);
        // An empty or null resource list is sent as the literal string "null", so the key is
        // always present and included in the signature.
        if (!TextUtils.isEmpty(resourceIds)) {
            params.put("rIds", resourceIds);
        } else {
            params.put("rIds", "null");
        }
        params.put("comefrom", "14");
        params.put("userId", userId);

        params.put("appid", appid);
        // 用key对全部参数计算签名
        sign = StringUtils.signParams(params, key);
        params.put("sign", sign);
        return params;
    }
}
