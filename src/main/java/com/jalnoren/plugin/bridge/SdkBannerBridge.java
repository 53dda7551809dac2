package com.jalnoren.plugin.bridge;

import com.jalnoren.util.ServiceRegistry;

/**
 * 描述：SDK 广告条，转给 "SdkBanner" 服务
 */
public class SdkBannerBridge {

    public static boolean addBanner(int position) {
        com.jalnoren.contract.BannerController banner = ServiceRegistry.instance.getService("SdkBanner");
        // False when the service is missing or addBanner returns false.
        return null != banner && banner.addBanner(position);
    }
}
