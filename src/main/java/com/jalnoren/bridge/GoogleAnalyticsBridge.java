package com.jalnoren.bridge;

import com.jalnoren.contract.SettingController;

/**
 * 描述：GoogleAnalytics
 */
public class GoogleAnalyticsBridge extends BridgeBase {

    private static final String serviceKey = "GoogleAnalytics";

    public static void trackScreen(String screenName) {
        SettingController setting = getService(serviceKey);
        if (null == setting) {
            return;
        }
        setting.trackScreen(screenName);
    }

    public static void trackEvent(String category, String action) {
        SettingController setting = getService(serviceKey);
        if (null == setting) {
            return;
        }
        setting.trackEvent(category, action);
    }

    /**
     * Adds a label to the category and action passed by trackEvent.
     */
    public static void trackCustom(String category, String action, String label) {
        SettingController setting = getService(serviceKey);
        if (null == setting) {
            return;
        }
        setting.trackCustom(category, action, label);
    }

}
