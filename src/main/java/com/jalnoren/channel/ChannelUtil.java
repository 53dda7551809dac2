package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * 渠道
 */
public class ChannelUtil {

    /**
     * 渠道号：meta-data UMENG_CHANNEL
     */
    public static String getModificationChannel() {
        return App.get().channel;
    }
}
