package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.jalnoren.analytics.StatisticsManager;

/**
 * 关于我们的统计：每次调用记录一个事件
 */
public class AboutUsAnalysisHelper {

    private static final String EVENT_ABOUT_US = "PC_AboutUs";

    private static final String EVENT_BANNER = "PC_AboutUs_Banner";

    private static final AboutUsAnalysisHelper INSTANCE = new AboutUsAnalysisHelper();

    public static AboutUsAnalysisHelper get() {
        return INSTANCE;
    }

    /**
     * 关于我们页面展示
     */
    public void recordShowHomePage() {
        StatisticsManager.getInstance().logEvent(EVENT_ABOUT_US, "展示");
    }

    /**
     * 点击了联系方式或协议
     */
    public static void itemClick(String item) {
        StatisticsManager.getInstance().trackEvent(EVENT_ABOUT_US, "点击", item);
    }

    public static void bannerShow() {
        StatisticsManager.getInstance().logEvent(EVENT_BANNER, "展示");
    }

    /**
     * 广告位的操作：点击或关闭
     */
    public static void bannerClick(String action) {
        StatisticsManager.getInstance().trackEvent(EVENT_BANNER, "点击", action);
    }
}
