/*
 * Caches the application, its package name and the current process name in static fields. init
 * stores the application and schedules the lookup on a worker thread through ThreadHelper.
 * getPackageName and getProcessName also run the lookup on the calling thread if it has not
 * finished yet, so either path may fill the cache first. Before init both getters return null,
 * because ensureInit does nothing without an application.
 */
package com.ralbetec.jalnoren.ad.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class JalnoRenAdHelper {
    private static boolean hasInit;
    private static String mProcessName;
    private static Application mContext;
    private static String mPackageName;

    /**
     * Unsynchronized fast path; safe2Init rechecks hasInit under the class lock, so the lookup
     * body runs at most once.
     */
    private static void ensureInit() {
        if (hasInit) {
            return;
        }
        if (mContext != null) {
            safe2Init();
        }
    }

    public static Application getContext() {
        return mContext;
    }

    /**
     * 依次尝试多种方式获取当前进程名称
     *
     * @param context
     * @return 进程名称
     */
    public static String getCurrentProcessName(Context context) {
        // Sources are tried in order: Application.getProcessName on API 28 and later, the hidden
        // ActivityThread.currentProcessName through reflection, /proc/<pid>/cmdline, and then the
        // ActivityManager process list. The first non-empty result wins, and the last source may
        // return an empty string.
        String processName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameFromFile(android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameByRunningAppProcesses(context);
        return processName;
    }

    @SuppressLint({"PrivateApi"})
    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Any failure, including the method being absent, yields null so that the next source
            // is tried.
            @SuppressLint("PrivateApi") Method declaredMethod = Class
                    .forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    @SuppressLint({"NewApi"})
    private static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getPackageName() {
        ensureInit();
        return mPackageName;
    }

    //获取进程名称
    public static String getProcessName() {
        ensureInit();
        return mProcessName;
    }

    private static String getProcessNameByRunningAppProcesses(Context context) {
        String processName = "";
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            // If no entry matches the current pid, the empty string is returned.
            for (RunningAppProcessInfo process : processes) {
                if (process.pid == myPid) {
                    processName = process.processName;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameFromFile(int i) {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("/proc/");
            stringBuilder.append(i);
            stringBuilder.append("/cmdline");
            bufferedReader = new BufferedReader(new FileReader(stringBuilder.toString()));
            String readLine = bufferedReader.readLine();
            if (!TextUtils.isEmpty(readLine)) {
                // trim strips leading and trailing characters up to U+0020, which includes the NUL
                // padding in cmdline; for example "com.app\0\0" becomes "com.app".
                readLine = readLine.trim();
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return readLine;
        } catch (Throwable th) {
            th.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    public static void init(Application application) {
        mContext = application;
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                ensureInit();
            }
        });
    }

    public static boolean isMainProcess() {
        // TextUtils.equals returns true when both values are null, which is the case before init.
        return TextUtils.equals(getPackageName(), getProcessName());
    }

    /**
     * hasInit is set even when the lookup throws, so a failure is never retried and the fields
     * keep whatever was filled before the exception.
     */
    private static synchronized void safe2Init() {
        try {
            if (hasInit) return;
            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = getCurrentProcessName(getContext());
            }

            if (TextUtils.isEmpty(mPackageName)) {
                mPackageName = getContext().getPackageName();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        hasInit = true;
    }
}
