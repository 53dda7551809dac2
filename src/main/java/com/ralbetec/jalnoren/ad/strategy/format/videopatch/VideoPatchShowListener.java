package com.ralbetec.jalnoren.ad.strategy.format.videopatch;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 贴片展示事件
 */
public interface VideoPatchShowListener extends BaseAdEventListener {
    void onSkip(BAdInfo adInfo);
}
