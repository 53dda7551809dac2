package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;

public class ProcessUtils {
    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(context.getPackageName(), JalnoRenAdHelper.getCurrentProcessName(context));
    }
}
