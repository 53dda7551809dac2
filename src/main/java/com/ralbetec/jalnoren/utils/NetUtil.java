package com.ralbetec.jalnoren.utils;

import com.jalnoren.app.App;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

/**
 * 网络是否可用
 */
public class NetUtil {
    public static boolean isNetActive() {
        return NetWorkStateUtil.isNetworkAvailable(App.get());
    }
}
