/*
 * Answers ad readiness and adds or removes banners through the one object registered under
 * serviceKey. That object is read as a StateController for the readiness check and as a
 * BannerController for banners, so it must implement both.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.BannerController;
import com.jalnoren.contract.StateController;
import com.jalnoren.util.Logger;

/**
 * 描述：Appodeal广告
 */
public class AppodealBridge extends BridgeBase {

    /**
     * Shared lookup key for all three methods; it is not final, so reassigning it redirects every
     * later call.
     */
    private static String serviceKey = "Appodeal";

    /**
     * @return 是否准备好
     */
    public static boolean isAdLoaded() {
        StateController state = getService(serviceKey);
        return null != state && state.isActive();
    }


    public static void addBanner(int adid) {
        BannerController banner = getService(serviceKey);
        Logger.testError("addBanner");
        if (null == banner) {
            return;
        }
        Logger.testError("addBanner22222");
        banner.addBanner(adid);

    }

    /**
     * 移除appodeal的banner广告。
     */
    public static void removeBanner() {
        BannerController banner = getService(serviceKey);
        if (null == banner) {
            return;
        }
        banner.removeBanner();
    }
}
