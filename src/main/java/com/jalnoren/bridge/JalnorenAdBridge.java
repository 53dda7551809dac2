/*
 * Each method looks up the AdController under "JalnorenAd" at call time and passes its arguments
 * through unchanged, so registering or replacing the service takes effect on the next call. The
 * string queries differ in their fallback: getShowTime yields "0", while getADData and
 * getDefaultData yield an empty string.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.AdController;

/**
 * Facade over the "JalnorenAd" service; void calls are dropped and queries return defaults when it
 * is absent.
 */
public class JalnorenAdBridge extends BridgeBase {

    public static void startUp() {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return;
        }
        ad.startUp();
    }

    public static String getADData(int is4Day) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return "";
        }
        return ad.getADData(is4Day);
    }

    public static void addAdWebView(int appType) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return;
        }
        ad.addAdWebView(appType);
    }

    /**
     * The three strings reach the controller in the order given and are not checked here.
     */
    public static void writeShowTime(String showTime, String ua, String pkg) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return;
        }
        ad.writeShowTime(showTime, ua, pkg);
    }

    /**
     * The fallback "0" is a numeric string, so Integer.parseInt on it succeeds, whereas the empty
     * string returned by the other queries would throw NumberFormatException.
     */
    public static String getShowTime(String ua) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return "0";
        }
        return ad.getShowTime(ua);
    }

    public static void showDefaultShutDown() {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return;
        }
        ad.showDefaultShutDown();
    }

    /**
     * Index, ua, URL and package pass straight through; no URL check happens in this bridge.
     */
    public static void openAdWebView(int index, String ua, String adUrl, String pkg) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return;
        }
        ad.openAdWebView(index, ua, adUrl, pkg);
    }

    public static String getDefaultData(int is4Day) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return "";
        }
        return ad.getDefaultData(is4Day);
    }

    public static void requestAdList(int adid) {
        AdController ad = getService("JalnorenAd");
        if (null == ad) {
            return;
        }
        ad.requestAdList(adid);
    }
}
