package com.ralbetec.jalnoren.verify.base.analytics;

import com.jalnoren.analytics.StatisticsManager;

/**
 * 家长验证的统计：事件记为 verify_*，标签为 验证类型_请求码_标题类型
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics get() {
        return INSTANCE;
    }

    private void record(String event, int verifyType, int requestCode, int titleKind) {
        StatisticsManager.getInstance().trackEvent("verify_" + event, "place", verifyType + "_" + requestCode + "_" + titleKind);
    }

    public void onVerifyShow(int verifyType, int requestCode, int titleKind) {
        record("show", verifyType, requestCode, titleKind);
    }

    public void onVerifySuccess(int verifyType, int requestCode, int titleKind) {
        record("success", verifyType, requestCode, titleKind);
    }

    public void onClickRight(int verifyType, int requestCode, int titleKind) {
        record("click_right", verifyType, requestCode, titleKind);
    }

    public void onClickError(int verifyType, int requestCode, int titleKind) {
        record("click_error", verifyType, requestCode, titleKind);
    }

    public void onLock(int verifyType, int requestCode, int titleKind) {
        record("lock", verifyType, requestCode, titleKind);
    }

    public void cancel(int verifyType, int requestCode, int titleKind) {
        record("cancel", verifyType, requestCode, titleKind);
    }

    /**
     * 移动网络下载的验证通过
     */
    public void trafficVerifySuccess() {
        StatisticsManager.getInstance().record("verify_traffic_success");
    }

    public void viewActivating(String view) {
        StatisticsManager.getInstance().logEvent("verify_view", view);
    }
}
