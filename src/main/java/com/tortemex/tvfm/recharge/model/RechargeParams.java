/*
 * Holds the price, pay type and user id of a recharge request, and turns them into the map sent to
 * the server.
 */
package com.tortemex.tvfm.recharge.model;

import java.util.HashMap;
import java.util.Map;

public class RechargeParams {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ZHIFUBAO = 2;
    public String price;
    public int payType;
    public String userId;

    public RechargeParams(String price, int payType, String userId) {
        this.price = price;
        this.payType = payType;
        this.userId = userId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Builds a map with uId, price and a fixed comefrom of "14". payType is not included. A null
     * userId or price goes in as a null value, which HashMap allows.
     */
    public Map<String, String> toMap() {
        Map<String, String> res = new HashMap<>();
        res.put("uId", userId);
        res.put("price", price);
        res.put("comefrom", "14");
        return res;
    }
}
