package com.ralbetec.jalnoren.ad.strategy.format.floatingbanner;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 浮标展示事件
 */
public interface FloatingBannerShowCallback extends BaseAdEventListener {
}
