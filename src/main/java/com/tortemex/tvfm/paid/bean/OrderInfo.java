/*
 * Parses an order-check response from its nested "orderInfo" object, where the price is required
 * and the balance is optional; the constructor is private, so parse is the only way to get an
 * instance.
 */
package com.tortemex.tvfm.paid.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单请求信息
 */
public class OrderInfo {
    String balance;
    String orderPrice;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    private OrderInfo(){}
    /**
     * Any JSONException, such as a missing "orderPrice", turns the whole result into null.
     */
    public static OrderInfo parse(String data) {
        OrderInfo result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data).getJSONObject("orderInfo");
                result = new OrderInfo();
                result.setOrderPrice(json.getString("orderPrice"));
                // An absent or empty "android_balance" leaves balance null instead of failing the
                // parse.
                String balance = json.optString("android_balance",null);
                if(!TextUtils.isEmpty(balance)){
                    result.setBalance(balance);
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }
}
