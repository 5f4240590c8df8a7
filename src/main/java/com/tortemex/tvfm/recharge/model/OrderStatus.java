/*
 * Holds the state of a recharge order read from a JSON reply, with a result string derived from
 * whether the status marks the order paid.
 */
package com.tortemex.tvfm.recharge.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatus {
    String balance;
    String status;//2 支付完成
    String result;//success 或 failure

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads balance and status from the orderInfo object, then sets result to success when status
     * is "2" and failure otherwise. A missing object or field throws JSONException and the method
     * returns null, which OrderQueryRepo treats like an unpaid order.
     */
    public static OrderStatus parse(String response) {
        OrderStatus res = new OrderStatus();
        try {
            JSONObject json = new JSONObject(response).getJSONObject("orderInfo");
            res.setBalance(json.getString("android_balance"));
            res.setStatus(json.getString("status"));
            if (res.isSuccess()) {
                res.setResult("success");
            } else {
                res.setResult("failure");
            }
        } catch (JSONException e) {
            res = null;
        }
        return res;
    }

    /**
     * The constant is on the left, so a null status gives false instead of throwing.
     */
    public boolean isSuccess() {
        return "2".equals(status);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
