package com.ralbetec.jalnoren.ad.core;

/**
 * 原生模板渲染回调；onEventCallBack 的事件：1 图片就绪，2 静音
 */
public interface IBaseNativeViewListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdRenderFail(int code, String msg);

    void onEventCallBack(int event);
}
