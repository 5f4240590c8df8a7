/*
 * Carries one order-status poll: the trade and user ids, the app id, the current user's session id
 * as token, and a countdown. sign() builds its map fresh on each call, so the token is read from
 * the logged-in user at that moment.
 */
package com.tortemex.tvfm.recharge.order;

import com.fm.common.image.StringUtils;
import com.tortemex.tvfm.base.model.BaseRequest;
import com.tortemex.tvfm.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Order-status query. count is the number of polls left (one every 3 s, so 100 wait 5 minutes).
 */
public class OrderParams extends BaseRequest {
    // same placeholders as SignRequest
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private String tradeId;
    private String userId;
    private int count = 100;

    public OrderParams(String tradeId, String userId) {
        this.tradeId = tradeId;
        this.userId = userId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return APP_ID;
    }

    // the logged-in user's session id
    public String getToken() {
        return UserManager.getCurrentUser().getSid();
    }

    // 用key对userId, tradeId, appId, token计算签名
    public String sign() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tradeId", tradeId);
        params.put("appId", getAppId());
        params.put("token", getToken());
        return StringUtils.signParams(params, SIGN_KEY);
    }

    /**
     * Pre-decrement: the first call on a new instance returns 99 and the hundredth returns 0;
     * further calls keep the count falling below 0.
     */
    public int decrementCount() {
        return --count;
    }
}
