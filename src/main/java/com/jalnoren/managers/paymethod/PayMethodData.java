package com.jalnoren.managers.paymethod;

/**
 * 一次支付的商品
 */
public class PayMethodData {
    public String sku;
    public String productId;
    /**
     * 0 消耗性商品，1 非消耗性商品，2 订阅性商品
     */
    public int priceType;

    /**
     * 非消耗性的内购商品，sku 即商品 id
     */
    public static PayMethodData createPurchasingData(String productId) {
        PayMethodData data = new PayMethodData();
        data.productId = productId;
        data.sku = productId;
        data.priceType = 1;
        return data;
    }
}
