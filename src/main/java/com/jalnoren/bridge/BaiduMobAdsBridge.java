/*
 * Adds and removes banners through the BannerController under "BaiduMobAds". With no service,
 * removal is skipped and adding reports false.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.BannerController;

/**
 * 描述：百度广告
 */
public class BaiduMobAdsBridge extends BridgeBase {

    public static void removeBanner() {
        BannerController banner = getService("BaiduMobAds");
        if (null == banner) {
            return;
        }
        banner.removeBanner();
    }

    /**
     * Returns false without calling anything when the service is missing, otherwise whatever
     * addBanner reports.
     */
    public static boolean addBanner(int id) {
        BannerController banner = getService("BaiduMobAds");
        return null != banner && banner.addBanner(id);
    }
}
