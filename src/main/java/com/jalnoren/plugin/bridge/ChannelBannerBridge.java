package com.jalnoren.plugin.bridge;

import com.jalnoren.util.ServiceRegistry;

/**
 * 描述：渠道广告条，转给 "ChannelBanner" 服务
 */
public class ChannelBannerBridge {

    public static boolean addBanner(int position) {
        com.jalnoren.contract.BannerController banner = ServiceRegistry.instance.getService("ChannelBanner");
        // False when the service is missing or addBanner returns false.
        return null != banner && banner.addBanner(position);
    }
}
