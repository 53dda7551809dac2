/*
 * Forwards payment setup, cancellation, status check and purchase to the PurchaseController under
 * "WeChatPay", fetched anew on each call.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.PurchaseController;
import com.jalnoren.service.contract.callback.PaymentCallback;

/**
 * 描述：微信支付
 */
public class WeChatPayBridge extends BridgeBase {

    /**
     * If the service is missing, the callback is not registered with any controller by this call.
     */
    public static void initPresenter(PaymentCallback paymentCallback) {
        PurchaseController purchase = getService("WeChatPay");
        if (null == purchase) {
            return;
        }
        purchase.initPresenter(paymentCallback);
    }

    public static void cancelPurchase() {
        PurchaseController purchase = getService("WeChatPay");
        if (null == purchase) {
            return;
        }
        purchase.cancelPurchase();
    }

    public static void checkWeChatPay() {
        PurchaseController purchase = getService("WeChatPay");
        if (null == purchase) {
            return;
        }
        purchase.checkWeChatPay();
    }

    /**
     * The price is a string passed through unchanged; no format check happens here.
     */
    public static void purchase(String purChaseId, String msg, String price) {
        PurchaseController purchase = getService("WeChatPay");
        if (null == purchase) {
            return;
        }
        purchase.purchase(purChaseId, msg, price);
    }
}
