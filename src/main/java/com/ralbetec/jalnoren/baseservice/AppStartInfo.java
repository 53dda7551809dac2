package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用的启动信息：首次启动的时间与版本、上一次启动、启动次数，存于 SharedPreferences，
 * 每个进程第一次取用时记为一次启动
 */
public class AppStartInfo {
    private static AppStartInfo instance;
    private final long firstStartTime;
    private final int firstStartVersionCode;
    private final long appStartTime;
    private final long lastStartTime;
    private final int lastVersionCode;
    private final int appStartCount;
    private final int curVersionAppStartCount;

    private AppStartInfo(SharedPreferences sp) {
        appStartTime = System.currentTimeMillis();
        int versionCode = BBAppHelper.getVersionCode();
        if (!sp.contains("first_start_time")) {
            sp.edit().putLong("first_start_time", appStartTime)
                    .putInt("first_start_version_code", versionCode).apply();
        }
        firstStartTime = sp.getLong("first_start_time", appStartTime);
        firstStartVersionCode = sp.getInt("first_start_version_code", versionCode);
        lastStartTime = sp.getLong("last_start_time", appStartTime);
        lastVersionCode = sp.getInt("last_version_code", versionCode);
        appStartCount = sp.getInt("app_start_count", 0) + 1;
        curVersionAppStartCount = lastVersionCode == versionCode ? sp.getInt("cur_version_start_count", 0) + 1 : 1;
        sp.edit().putLong("last_start_time", appStartTime).putInt("last_version_code", versionCode)
                .putInt("app_start_count", appStartCount).putInt("cur_version_start_count", curVersionAppStartCount).apply();
    }

    static synchronized AppStartInfo get() {
        if (instance == null) {
            instance = new AppStartInfo(BBHelper.getAppContext().getSharedPreferences("app_start_info", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public long getFirstStartTime() {
        return firstStartTime;
    }

    public int getFirstStartVersionCode() {
        return firstStartVersionCode;
    }

    /**
     * 本次启动的时间
     */
    public long getAppStartTime() {
        return appStartTime;
    }

    /**
     * 上一次启动的时间（首次启动时为本次）
     */
    public long getLastStartTime() {
        return lastStartTime;
    }

    /**
     * 上一次启动的版本
     */
    public int getLastVersionCode() {
        return lastVersionCode;
    }

    public int getAppStartCount() {
        return appStartCount;
    }

    public int getCurVersionAppStartCount() {
        return curVersionAppStartCount;
    }

    /**
     * 当前版本是首次安装的版本（不是升级而来）
     */
    public boolean isFirstInstall() {
        return firstStartVersionCode == BBAppHelper.getVersionCode();
    }
}
