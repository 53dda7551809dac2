package com.jalnoren.plugins.interfaces;

/**
 * AdBase 插件接口（AdBasePao 经它访问广告插件）
 */
public interface IAdBase {
    /**
     * 广告是否在频控内
     */
    boolean isAdCanLoad(int placementId);

    /**
     * 请求广告配置
     */
    void requestAdConfig();

    /**
     * 退出前上报广告数据，完成后回调
     */
    void sendDataWhenExit(IADSendDataCallback callback);
}
