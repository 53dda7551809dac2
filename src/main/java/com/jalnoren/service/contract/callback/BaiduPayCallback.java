package com.jalnoren.service.contract.callback;

/**
 * 百度支付回调
 */
public interface BaiduPayCallback {
}
