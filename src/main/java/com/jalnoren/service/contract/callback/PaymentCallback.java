package com.jalnoren.service.contract.callback;

/**
 * 支付回调
 */
public interface PaymentCallback {
}
