package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 展示阶段的事件监听：由策略层在展示时传入，平台的广告监听收到展示、点击、关闭、渲染失败时转给它
 */
public interface BaseAdEventListener {
    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onRenderFail(BAdInfo adInfo, AdError adError);
}
