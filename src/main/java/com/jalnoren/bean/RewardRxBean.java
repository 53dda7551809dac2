package com.jalnoren.bean;

/**
 * 激励视频结果，经 RxBus 以 TAG 发出
 */
public class RewardRxBean {
    public static final String TAG = "RewardRxBean";

    public final boolean isAward;

    public RewardRxBean(boolean isAward) {
        this.isAward = isAward;
    }
}
