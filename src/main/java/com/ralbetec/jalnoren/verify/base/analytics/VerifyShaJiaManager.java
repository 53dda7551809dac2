package com.ralbetec.jalnoren.verify.base.analytics;

import com.jalnoren.analytics.StatisticsManager;

/**
 * 家长验证弹窗的展示与点击统计，按弹出位置记录
 */
public class VerifyShaJiaManager {
    private static final VerifyShaJiaManager INSTANCE = new VerifyShaJiaManager();

    public static VerifyShaJiaManager get() {
        return INSTANCE;
    }

    public void recordShow(String place) {
        StatisticsManager.getInstance().trackEvent("verify_dialog", "show", place);
    }

    public void recordClick(String action, String place) {
        StatisticsManager.getInstance().trackEvent("verify_dialog", action, place);
    }
}
