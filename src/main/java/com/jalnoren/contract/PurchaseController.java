/*
 * Unified payment contract: initPresenter registers the callback, purchase takes an order id,
 * amount and description, and cancelPurchase cancels.
 */
package com.jalnoren.contract;

import com.jalnoren.service.contract.callback.PaymentCallback;

/**
 * 支付统一接口
 *
 */
public interface PurchaseController {
    void initPresenter(PaymentCallback callback);

    void purchase(String payOrderId, String amount, String description);

    /**
     * 判断用户使用的是否是微信
     */
    void checkWeChatPay();

    void cancelPurchase();
}
