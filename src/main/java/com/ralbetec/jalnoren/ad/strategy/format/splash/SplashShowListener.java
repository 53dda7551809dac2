package com.ralbetec.jalnoren.ad.strategy.format.splash;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 开屏展示事件
 */
public interface SplashShowListener extends BaseAdEventListener {
    void onTimeOver(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);
}
