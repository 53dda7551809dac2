package com.ralbetec.jalnoren.ipc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.lang.reflect.Type;

/**
 * 进程间调用的辅助方法：进程判断、JSON 转换与日志
 */
public class IPCHelper {
    private static final Gson GSON = new Gson();

    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static void log(String tag, String msg, Object... args) {
        LogUtil.i(tag, args.length == 0 ? msg : msg + " " + TextUtils.join(" ", args));
    }

    public static void logE(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
