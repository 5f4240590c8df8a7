/*
 * Carries the payment info and order id returned when a payment QR code is requested.
 */
package com.tortemex.tvfm.recharge.model;

import org.json.JSONObject;

public class PayOrder {
    private String payInfo;
    private String orderId;
    private int payType;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Reads payInfo plus an id whose field name depends on payType: 2 reads tradeId, and any other
     * value reads orderId. payType only picks the field and is not stored, so getPayType on the
     * result returns 0. Any exception, such as bad JSON or a missing field, yields null.
     */
    public static PayOrder parse(String response, int payType) {
        PayOrder payOrder = new PayOrder();
        try {
            JSONObject jsonObject = new JSONObject(response);
            payOrder.setPayInfo(jsonObject.getString("payInfo"));
            payOrder.setOrderId(jsonObject.getString(payType == 2 ? "tradeId" : "orderId"));
        } catch (Exception e) {
            payOrder = null;
        }
        return payOrder;
    }


    public PayOrder(){

    }

    public PayOrder(String payInfo, String orderId, int payType) {
        this.payInfo = payInfo;
        this.orderId = orderId;
        this.payType = payType;
    }
}
