package com.ralbetec.jalnoren.ad.strategy.manager.interstitial;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 插屏展示事件
 */
public interface InterstitialEventListener extends BaseAdEventListener {
}
