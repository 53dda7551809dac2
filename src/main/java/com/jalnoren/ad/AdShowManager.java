/*
 * Starts ad display through the Google bridge in ad-free builds and through the Jalnoren bridge
 * otherwise; AdConfigManager calls showAd when its switch-configuration request finishes.
 */
package com.jalnoren.ad;

import com.jalnoren.bridge.GoogleAdBridge;
import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.util.AppInstallUtil;

public class AdShowManager {
    private AdShowManager() {
    }

    public static synchronized AdShowManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final AdShowManager instance = new AdShowManager();
    }


    /**
     * 广告展示逻辑
     */
    public void showAd() {
        if (AppInstallUtil.isAdFree()) {
            GoogleAdBridge.startUp();
        } else {
            JalnorenAdBridge.startUp();
        }
    }
}
