package com.ralbetec.android.analysis.sharjah.util;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 进程判断
 */
public class ProcessUtil {
    public static boolean isAppMainProcess(Context context) {
        return BBHelper.isMainProcess();
    }
}
