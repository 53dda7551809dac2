/*
 * Baidu payment contract: initPresenter takes the callback for results, purchase and pay start
 * payments, and checkBaiduPay tests support.
 */
package com.jalnoren.contract;

import com.jalnoren.service.contract.callback.BaiduPayCallback;

/**
 * 百度支付
 *
 */
public interface BaiduPayController {
    void initPresenter(BaiduPayCallback callback);

    void purchase(String buyType, String buyingName, String price);

    void pay(String buyingName);

    /**
     * 检测是否支持使用百度支付
     */
    void checkBaiduPay();
}
