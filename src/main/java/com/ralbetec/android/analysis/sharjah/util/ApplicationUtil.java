package com.ralbetec.android.analysis.sharjah.util;

import android.app.Application;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 取应用的 Application
 */
public class ApplicationUtil {
    public static Application getApplication() {
        return BBHelper.getApplication();
    }
}
