package com.ralbetec.jalnoren.ad.core;

/**
 * 激励视频跳过确认：展示确认框，结果回调给 IRewardSkipResult
 */
public interface IRewardSkip {
    void showConfirm(IRewardSkipResult result);
}
