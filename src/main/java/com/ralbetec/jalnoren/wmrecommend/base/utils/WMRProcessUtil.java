package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

public class WMRProcessUtil {

    public static boolean isMainProcess(Context context) {
        return BBHelper.isMainProcess();
    }
}
