/*
 * Immutable value: the three fields are set once in the constructor and only read afterwards, and
 * price stays a string exactly as the caller passed it.
 */
package com.tortemex.tvfm.paid.bean;

/**
 * 支付统计信息: 金额, 支付方式, 是否充值(凤凰币)
 */
public class PaidInfo {
    private String price;
    private int payWay;
    private boolean isIfeng;

    public PaidInfo(String price, int payWay, boolean isIfeng) {
        this.price = price;
        this.payWay = payWay;
        this.isIfeng = isIfeng;
    }

    public String getPrice() {
        return price;
    }

    public int getPayWay() {
        return payWay;
    }

    public boolean isIfeng() {
        return isIfeng;
    }
}
