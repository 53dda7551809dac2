/*
 * Opens web pages, links, other app markets and the giveMePraise action for a package through the
 * LinkController under "WebView". Every method returns nothing and skips the call when the service
 * is missing.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.LinkController;

/**
 * 描述：WebView
 */
public class WebViewBridge extends BridgeBase {

    /**
     * Uses the int overload of openWebNavigator, which selects a page by position instead of by
     * URL.
     */
    public static void openWebNavigatorByIndex(int position) {
        LinkController link = getService("WebView");
        if (null == link) {
            return;
        }
        link.openWebNavigator(position);
    }

    public static void openWebNavigator(String url) {
        LinkController link = getService("WebView");
        if (null == link) {
            return;
        }
        link.openWebNavigator(url);
    }

    public static void giveMePraise(String packageName) {
        LinkController link = getService("WebView");
        if (null == link) {
            return;
        }
        link.giveMePraise(packageName);
    }


    /**
     * All five arguments go to openLink unchanged; which of them decides the target is up to the
     * controller.
     */
    public static void openLink(String siteId, String showId, String appType, String overAd, int position) {
        LinkController link = getService("WebView");
        if (null == link) {
            return;
        }
        link.openLink(siteId, showId, appType, overAd, position);
    }

    public static void openOtherMarket(String appType) {
        LinkController link = getService("WebView");
        if (null == link) {
            return;
        }
        link.openOtherMarket(appType);
    }

}
