package com.jalnoren.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;
import com.jalnoren.utils.UIUtil;

/**
 * 运行环境：主线程执行、按名称取字符串资源
 */
public class Environment2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * 投递到主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * @return 名为 name 的字符串资源，没有时为 ""
     */
    public static String getStringByName(String name) {
        int id = App.get().getResources().getIdentifier(name, "string", App.get().getPackageName());
        return id == 0 ? "" : App.get().getString(id);
    }

    /**
     * 有电话功能的设备
     */
    public static boolean isPhone() {
        TelephonyManager manager = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean isTablet() {
        return UIUtil.isTablet();
    }
}
