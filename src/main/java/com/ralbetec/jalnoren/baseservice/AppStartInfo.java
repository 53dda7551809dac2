package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用的启动信息：首次启动的时间与版本，存于 SharedPreferences
 */
public class AppStartInfo {
    private static AppStartInfo instance;
    private final long firstStartTime;
    private final int firstStartVersionCode;

    private AppStartInfo(SharedPreferences sp) {
        if (!sp.contains("first_start_time")) {
            sp.edit().putLong("first_start_time", System.currentTimeMillis())
                    .putInt("first_start_version_code", BBAppHelper.getVersionCode()).apply();
        }
        firstStartTime = sp.getLong("first_start_time", System.currentTimeMillis());
        firstStartVersionCode = sp.getInt("first_start_version_code", BBAppHelper.getVersionCode());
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

    /**
     * 当前版本是首次安装的版本（不是升级而来）
     */
    public boolean isFirstInstall() {
        return firstStartVersionCode == BBAppHelper.getVersionCode();
    }
}
