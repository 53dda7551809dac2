/*
 * Drives interstitials through one object under "Interstitial". It is used as a StateController
 * for showInterstitialAd and as a ResumeController for showInterstitialVideo, so it must implement
 * both.
 */
package com.jalnoren.bridge;

import com.jalnoren.contract.ResumeController;
import com.jalnoren.contract.StateController;

public class InterstitialBridge extends BridgeBase {

    private static final String serviceKey = "Interstitial";

    /**
     * The only effect is calling isActive; its result is not used.
     */
    public static void showInterstitialAd() {
        StateController interstitial = getService(serviceKey);
        if (null == interstitial) {
            return;
        }
        interstitial.isActive();
    }

    /**
     * 展示广告
     */
    public static void showInterstitialVideo() {
        ResumeController interstitial = getService(serviceKey);
        if (null == interstitial) {
            return;
        }
        interstitial.resume();
    }
}
