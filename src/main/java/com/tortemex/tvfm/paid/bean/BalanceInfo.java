/*
 * Turns a JSON string into account balance data: parse reads the nested "orderInfo" object and
 * copies its "android_balance" and "orderPrice" strings, returning null instead of throwing.
 */
package com.tortemex.tvfm.paid.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户余额信息
 */
public class BalanceInfo {
    private String balance;
    private String orderPrice;

    public String getBalance() {
        return balance;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    /**
     * Returns null for null or empty input, or when "orderInfo" or either key is missing, since
     * getJSONObject and getString throw JSONException.
     */
    public static BalanceInfo parse(String data) {
        BalanceInfo result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data).getJSONObject("orderInfo");
                if (json != null) {
                    result = new BalanceInfo();
                    result.balance = json.getString("android_balance");
                    result.orderPrice = json.getString("orderPrice");
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }
}
