/*
 * Holds string keys and values for payment flows. They cover parameter names for the payment
 * method, recharge method, pay way and amount, and the result states success, failure and abandon.
 * They also include three payment channel codes and three currency conversion directions.
 */
package com.tortemex.tvfm.payment;

/**
 * Holds only static constants; nothing here reads or checks them.
 */
public class PaymentConstants {

    // 支付方式
    public static final String PAYMENT_METHOD = "payment_method";
    // 充值方式
    public static final String RECHARGE_METHOD = "recharge_method";

    /**
     * 支付结果
     */
    // 支付成功
    public static final String SUCCESS = "success";
    // 支付失败
    public static final String FAILURE = "failure";
    // 支付放弃
    public static final String ABANDON = "abandon";
    // 凤凰支付
    public static final String PHOENIX_PAY = "phoenixpay";
    // 微信支付
    public static final String WECHAT_PAY = "wechatpay";
    // 支付宝支付
    public static final String ALIPAY = "alipay";
    // 金额转换为凤凰币
    public static final String MONEY_TO_IFENG = "money2ifeng";
    // 金额转换为音频币
    public static final String MONEY_TO_AUDIO = "money2audio";
    // 凤凰币转换为音频币
    public static final String IFENG_TO_AUDIO = "ifeng2audio";
    // 支付方式参数
    public static final String PAY_WAY = "pay_way";
    // 充值金额
    public static final String AMOUNT = "amount";
}
