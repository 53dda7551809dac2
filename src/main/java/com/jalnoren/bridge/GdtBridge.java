/*
 * Handles banners, an interstitial trigger and a paid check through one object registered under
 * "Gdt". It is cast to BannerController, StateController or PaidCheckController depending on the
 * method, so that object must implement all three.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.BannerController;
import com.jalnoren.contract.PaidCheckController;
import com.jalnoren.contract.StateController;

/**
 * 描述：广点通广告
 */
public class GdtBridge extends BridgeBase {

    public static boolean addGdtBanner(int position) {
        BannerController banner = getService("Gdt");
        return null != banner && banner.addBanner(position);
    }

    public static void removeGdtBanner() {
        BannerController banner = getService("Gdt");
        if (null == banner) {
            return;
        }
        banner.removeBanner();
    }


    /**
     * Its only effect is the call to isActive on the service; the returned value is not used.
     */
    public static void showInterstitial() {
        StateController interstitial = getService("Gdt");
        if (null == interstitial) {
            return;
        }
        interstitial.isActive();
    }

    /**
     * False when the service is missing, otherwise isPaid for the four strings.
     */
    public static boolean requestGdtAd(String chName, String siteId, String appType, String appName) {
        PaidCheckController paidCheck = getService("Gdt");
        return null != paidCheck && paidCheck.isPaid(chName, siteId, appType, appName);
    }

}
