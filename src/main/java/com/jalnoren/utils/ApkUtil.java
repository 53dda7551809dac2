package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 应用安装与版本相关判断
 */
public class ApkUtil {

    /**
     * 游戏主界面由启动流程打开；以入口（ACTION_MAIN）方式直接打开时不是正常启动
     */
    public static boolean isNotNormalStart() {
        Activity mainActivity = App.get().mainActivity;
        Intent intent = mainActivity == null ? null : mainActivity.getIntent();
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction());
    }

    /**
     * 国际版：带有 Google Play 内购模块
     */
    public static boolean isInternationalApp() {
        return AppModuleManager.get().getModule(AppModuleName.GooglePlayPurchases) != null;
    }

    /**
     * 国内渠道发行的国际版：本应用没有这种构建
     */
    public static boolean isDomesticChannelInternationalApp() {
        return false;
    }

    private static final String KEY_REQUESTED_PERMISSIONS = "IS_REQUESTED_PERMISSIONS";

    /**
     * 是否已申请过运行时权限
     */
    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSIONS, false);
    }

    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSIONS, true);
    }

    /**
     * 权限只申请一次
     */
    public static void requestedPermissionsOnce() {
        saveIsRequestedPermission();
    }

    /**
     * 音箱版：本应用没有这种构建
     */
    public static boolean isSpeakersApp() {
        return false;
    }

    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
