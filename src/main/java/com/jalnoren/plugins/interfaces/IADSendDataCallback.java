package com.jalnoren.plugins.interfaces;

/**
 * 退出前广告数据上报完成的回调
 */
public interface IADSendDataCallback {
    void onFinish();
}
