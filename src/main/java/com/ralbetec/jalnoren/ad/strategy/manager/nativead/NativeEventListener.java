package com.ralbetec.jalnoren.ad.strategy.manager.nativead;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 原生广告展示事件
 */
public interface NativeEventListener extends BaseAdEventListener {
}
