package com.jalnoren.util;

import android.content.Context;

import com.jalnoren.app.App;

/**
 * 设备与应用环境
 */
public class DeviceUtil {

    public static Context getContext() {
        return App.get();
    }
}
