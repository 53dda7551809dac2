/*
 * Keeps process-wide SDK settings in static fields: the Application, which is fetched lazily on
 * first access, plus one debug flag and one logging flag.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import android.app.Application;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;

/**
 * Description : WMRecommendSdk配置中心，这里是一些初始化的配置信息
 **/
public class WMRBaseConfig {
    public static Application application;
    public static boolean isDebug;
    public static boolean isShowLog;

    public static Application getApplication() {
        // The field is filled only when it is null, so a value assigned directly to the public
        // field is kept and never replaced.
        if (application == null) {
            application = WMRApplicationUtil.getApplication();
        }
        return application;
    }

    public static void setDebug(boolean isDebug) {
        WMRBaseConfig.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setShowLog(boolean isShowLog) {
        WMRBaseConfig.isShowLog = isShowLog;
    }

    public static boolean isShowLog() {
        // Debug mode forces logging on, so setting the log flag to false has no effect while debug
        // is true.
        return isShowLog || isDebug;
    }
}
