/*
 * Forwards start-up, ad-data queries and show-time recording to the AdController registered under
 * "GoogleAd". It fetches that controller on every call, so a service registered later is picked
 * up.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.AdController;

/**
 * Facade over the "GoogleAd" service with the same empty-string fallbacks as JalnorenAdBridge.
 */
public class GoogleAdBridge extends BridgeBase {

    public static void startUp() {
        AdController adController = getService("GoogleAd");
        if (null == adController) {
            return;
        }
        adController.startUp();
    }

    /**
     * The int is passed unchanged to getADData; which data it selects is decided by the
     * controller.
     */
    public static String getADData(int type) {
        AdController adController = getService("GoogleAd");
        if (null == adController) {
            return "";
        }
        return adController.getADData(type);
    }

    public static void writeShowTime(String serialNumber, String adId, String imgUrl) {
        AdController adController = getService("GoogleAd");
        if (null == adController) {
            return;
        }
        adController.writeShowTime(serialNumber, adId, imgUrl);
    }

    /**
     * With the empty-string fallback, a missing service cannot be told apart from empty data
     * returned by the controller.
     */
    public static String getDefaultData(int id) {
        AdController adController = getService("GoogleAd");
        if (null == adController) {
            return "";
        }
        return adController.getDefaultData(id);
    }

}
