/*
 * Forwards wallet setup, purchase, status check and order payment to the BaiduPayController under
 * "BaiduWallet", looking it up on every call. When it is absent each call returns without effect,
 * including initPresenter, so a callback passed before the service is registered is not handed to
 * any controller.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.BaiduPayController;
import com.jalnoren.service.contract.callback.BaiduPayCallback;

/**
 * 描述：百度钱包支付
 */
public class BaiduWalletBridge extends BridgeBase {


    public static void initPresenter(BaiduPayCallback baiduPayCallback) {
        BaiduPayController baiduPay = getService("BaiduWallet");
        if (null == baiduPay) {
            return;
        }
        baiduPay.initPresenter(baiduPayCallback);
    }

    /**
     * The three strings pass through unchanged; the fee string is not checked here.
     */
    public static void purchase(String apiKey, String tpdt, String totalFee) {
        BaiduPayController baiduPay = getService("BaiduWallet");
        if (null == baiduPay) {
            return;
        }
        baiduPay.purchase(apiKey, tpdt, totalFee);
    }

    public static void checkBaiduPay() {
        BaiduPayController baiduPay = getService("BaiduWallet");
        if (null == baiduPay) {
            return;
        }
        baiduPay.checkBaiduPay();
    }

    public static void pay(String orderId) {
        BaiduPayController baiduPay = getService("BaiduWallet");
        if (null == baiduPay) {
            return;
        }
        baiduPay.pay(orderId);
    }
}
