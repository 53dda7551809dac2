package com.ralbetec.jalnoren.base.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;

/**
 * 当前进程是否在前台
 */
public class ProcessForegroundHelper {
    private static final ProcessForegroundHelper INSTANCE = new ProcessForegroundHelper();

    public static ProcessForegroundHelper getInstance() {
        return INSTANCE;
    }

    public boolean isProcessOnForeground() {
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    static List<ActivityManager.RunningAppProcessInfo> runningProcesses() {
        ActivityManager am = (ActivityManager) BBHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        return processes == null ? java.util.Collections.emptyList() : processes;
    }
}
