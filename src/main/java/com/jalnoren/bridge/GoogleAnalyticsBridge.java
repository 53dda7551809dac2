/*
 * Sends screen names and events to the IAnalytics service under "GoogleAnalytics". trackEvent and
 * trackCustom reach the two- and three-argument sendEvent overloads, and every call is skipped
 * when the service is missing.
 */
package com.jalnoren.bridge;

import com.jalnoren.plugins.interfaces.IAnalytics;

/**
 * 描述：GoogleAnalytics
 */
public class GoogleAnalyticsBridge extends BridgeBase {

    private static final String serviceKey = "GoogleAnalytics";

    /**
     * Screen tracking is done by setting the screen name; no separate send call is made here.
     */
    public static void trackScreen(String screenName) {
        IAnalytics setting = getService(serviceKey);
        if (null == setting) {
            return;
        }
        setting.setScreenName(screenName);
    }

    public static void trackEvent(String category, String action) {
        IAnalytics setting = getService(serviceKey);
        if (null == setting) {
            return;
        }
        setting.sendEvent(category, action);
    }

    public static void trackCustom(String category, String action, String label) {
        IAnalytics setting = getService(serviceKey);
        if (null == setting) {
            return;
        }
        setting.sendEvent(category, action, label);
    }

}
