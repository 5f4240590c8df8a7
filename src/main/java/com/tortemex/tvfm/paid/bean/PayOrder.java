/*
 * Parses an order from a flat JSON object whose top-level "orderId" and "payPrice" are both
 * required; unlike the other beans there is no "orderInfo" wrapper.
 */
package com.tortemex.tvfm.paid.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单请求信息
 */
public class PayOrder {
    private String orderId;
    private String payPrice;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Null or empty input, bad JSON, or a missing key yields null.
     */
    public static PayOrder parse(String data) {
        PayOrder payOrder = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                payOrder = new PayOrder();
                payOrder.orderId = jsonObject.getString("orderId");
                payOrder.payPrice = jsonObject.getString("payPrice");
            } catch (JSONException e) {
                payOrder = null;
            }
        }
        return payOrder;
    }
}
