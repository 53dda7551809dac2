package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

/**
 * 描述：享购买验证启动埋点
 */
public interface IPurchaseTraceEvent {
    /**
     * 入口来源
     */
    String FROM_SHOP_HOME = "内购商城首页";
    /**
     * Entry-source labels passed as fromWhere to onExposure; they are display text, so a changed
     * wording is a different source in collected data.
     */
    String FROM_SHOP_DETAIL = "内购商城详情页";
    /**
     * Entry names for where in the shop the purchase flow was opened; like the sources, the
     * literal text itself is what is recorded.
     */
    String NAME_SHOP_TOP = "内购商城顶部banner";
    String NAME_SHOP_BOTTOM = "内购商城底部VIP入口";

    /**
     * 打开协议
     *
     * @param url
     * @param moduleId
     * @param goodsType
     */
    void openProtocol(String url, int moduleId, int goodsType);

    /**
     * 曝光
     *
     * @param goodsType
     * @param fromWhere
     */
    void onExposure(int goodsType, String fromWhere);

    /**
     * 网络异常
     */
    void onNetError();

    /**
     * 支付开始
     */
    void onPayBegin();

    /**
     * 支付成功
     *
     * @param orderId
     */
    void onPaySuccess(String orderId);

    /**
     * 关闭支付
     */
    void onPayClose();

    /**
     * 支付失败
     *
     * @param failCode
     * @param failMsg
     */
    void onPayFail(String failCode, String failMsg);

    /**
     * 验证成功
     */
    void onVerifySuccess();

    /**
     * 验证失败
     */
    void onVerifyFail();

    /**
     * 验证取消
     */
    void onVerifyCancel();

    /**
     * 创建启动的埋点数据
     *
     * @param traceBean
     */
    void createTraceData(EshopAnalyse traceBean);

}
