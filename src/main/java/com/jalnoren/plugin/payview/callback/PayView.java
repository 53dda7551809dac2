/*
 * Callbacks the pay presenter uses to report order errors, hand signed order info to the Alipay
 * step, and deliver the payment outcome.
 */
package com.jalnoren.plugin.payview.callback;

public interface PayView {

    /**
     * 订单出错
     */
    void onOrderError(String msg);

    /**
     * 开始支付宝流程
     */
    void startAlipay(String orderInfo);

    /**
     * 支付宝
     * 支付成功
     */
    void onPaySuccess();
    /**
     * 支付宝
     * 支付失败
     */
    void onPayFailed(String errCode);

}
