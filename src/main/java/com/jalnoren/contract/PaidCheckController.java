/*
 * Decides whether a product is paid, using purchase JSON and signature data.
 */
package com.jalnoren.contract;

public interface PaidCheckController {
    /**
     * 检测支付状态
     * param productId 支付的订单号
     */
    boolean isPaid(String productId, String jsonPurchaseInfo, String dataSignature, String inAppPurchaseData);
}
