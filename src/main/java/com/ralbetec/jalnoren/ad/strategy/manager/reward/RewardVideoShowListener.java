package com.ralbetec.jalnoren.ad.strategy.manager.reward;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 激励视频展示事件
 */
public interface RewardVideoShowListener extends BaseAdEventListener {
    void onReward(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);
}
