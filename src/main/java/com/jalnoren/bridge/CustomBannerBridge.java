/*
 * Adds or removes a banner through the BannerController under "CustomBanner". A missing service
 * makes removal a no-op and makes adding return false.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.BannerController;

/**
 * 描述：自定义广告
 */
public class CustomBannerBridge extends BridgeBase {

    public static void removeCustomBanner() {
        BannerController banner = getService("CustomBanner");
        if (null == banner) {
            return;
        }
        banner.removeBanner();
    }


    public static boolean addCustomBanner(int id) {
        BannerController banner = getService("CustomBanner");
        return null != banner && banner.addBanner(id);
    }
}
