package com.ralbetec.jalnoren.ad.strategy.format.banner;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * Banner展示事件
 */
public interface BannerShowListener extends BaseAdEventListener {
}
