package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.app.Application;

import com.ralbetec.jalnoren.base.BBHelper;

public class WMRApplicationUtil {

    public static Application getApplication() {
        return BBHelper.getApplication();
    }
}
