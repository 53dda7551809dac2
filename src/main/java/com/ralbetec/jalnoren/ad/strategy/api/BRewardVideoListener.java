package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 激励视频广告回调
 */
public interface BRewardVideoListener extends BBaseListener {
    void onLoad(BAdInfo adInfo);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);

    void onReward(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);
}
