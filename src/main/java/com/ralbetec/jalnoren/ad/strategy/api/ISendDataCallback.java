package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 数据上报结束(无论成功与否)的回调
 */
public interface ISendDataCallback {
    void onFinish();
}
