package com.ralbetec.android.networkchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.mode.NetWorkStateMode;

/**
 * 当前网络状态：NetWorkStateMode 的 NONE、WIFI、GPRS
 */
public class NetWorkStateUtil {

    public static int getNetWorkState() {
        return getAPNType(BBModuleManager.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobleConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 已连接的网络类型：wifi、移动网络，未连接时为 NONE
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetWorkStateMode.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkStateMode.WIFI : NetWorkStateMode.GPRS;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
