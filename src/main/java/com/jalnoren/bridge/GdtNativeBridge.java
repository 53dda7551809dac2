/*
 * Manages a native banner and native ad loading through the object registered under "GdtNative".
 * That object serves as a BannerController for adding and removing and as an ActivityController
 * for loading and the ready check. It does not extend BridgeBase and calls
 * ServiceRegistry.instance directly.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.ActivityController;
import com.jalnoren.contract.BannerController;
import com.jalnoren.util.ServiceRegistry;

public class GdtNativeBridge {

    public static boolean addNativeBanner(int showTime) {
        BannerController bannerController = ServiceRegistry.instance.getService("GdtNative");
        return bannerController != null && bannerController.addBanner(showTime);
    }

    public static void removeNativeBanner() {
        BannerController bannerController = ServiceRegistry.instance.getService("GdtNative");
        if (bannerController == null) {
            return;
        }
        bannerController.removeBanner();
    }

    public static void loadNativeAd() {
        ActivityController adActivityController = ServiceRegistry.instance.getService("GdtNative");
        if (adActivityController == null) {
            return;
        }
        adActivityController.load();
    }

    /**
     * False when the service is absent, otherwise whether the controller reports its ad as loaded.
     */
    public static boolean isNativeAdReady() {
        ActivityController activityController = ServiceRegistry.instance.getService("GdtNative");
        return activityController != null && activityController.isLoaded();
    }
}
