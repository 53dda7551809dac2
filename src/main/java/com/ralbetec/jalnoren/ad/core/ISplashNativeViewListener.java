package com.ralbetec.jalnoren.ad.core;

/**
 * 开屏原生模板回调：另有倒计时结束和跳过
 */
public interface ISplashNativeViewListener extends IBaseNativeViewListener {
    void onTimeOver();

    void onSkip();
}
