package com.ralbetec.jalnoren.base.manager;

import android.app.ActivityManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * App 是否在前台：本包的任一进程在前台即是
 */
public class AppForegroundHelper {
    private static final AppForegroundHelper INSTANCE = new AppForegroundHelper();

    public static AppForegroundHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAppOnForeground() {
        String packageName = BBHelper.getAppContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : ProcessForegroundHelper.runningProcesses()) {
            if (process.processName != null && process.processName.startsWith(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
