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

    /**
     * 投递到主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        Environment2.runOnMainThread(runnable);
    }

    /**
     * @return 名为 key 的字符串资源
     */
    public static String getStringByKey(String key) {
        return Environment2.getStringByName(key);
    }
}
