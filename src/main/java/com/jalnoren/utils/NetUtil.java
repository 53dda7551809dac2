package com.jalnoren.utils;

import com.jalnoren.util.NetworkUtil;

/**
 * 网络状态（界面层使用）
 */
public class NetUtil {

    public static boolean isNetActive() {
        return NetworkUtil.isNetworkAvailable();
    }

    /**
     * 正在使用移动流量：有网络但不是 Wi-Fi
     */
    public static boolean isUseTraffic() {
        return NetworkUtil.isNetworkAvailable() && !NetworkUtil.isWifiConnected();
    }
}
