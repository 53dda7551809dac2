package com.ralbetec.jalnoren.ad.strategy.format.fullvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 全屏视频展示事件
 */
public interface FullVideoShowCallback extends BaseAdEventListener {
    void onVideoCached(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);
}
