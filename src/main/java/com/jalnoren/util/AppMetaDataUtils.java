/*
 * Reads manifest meta-data Bundles for the application, an activity, a service or a receiver
 * through the PackageManager, and also reads the permission names the package requests. Each
 * lookup asks the package manager with GET_META_DATA or GET_PERMISSIONS. When the package or
 * component is not found, it prints the stack trace and returns null. getMetaDataByType chooses
 * one of the four meta-data lookups from the TYPE_ constants. Most lookups use the context from
 * App.get(). getActivityMetaData uses the activity passed in, and getStoredString reads the
 * sharedPreferences field held on that same App object.
 */
package com.jalnoren.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * App中MetaData数据
 *
 */
public class AppMetaDataUtils {

    /**
     * 整个应用的信息
     */
    public static final int TYPE_APPLICATION = 0;
    /**
     * 当前页面的信息
     */
    public static final int TYPE_ACTIVITY = 1;
    /**
     * Service
     */
    public static final int TYPE_SERVICE = 2;
    /**
     * 广播
     */
    public static final int TYPE_RECEIVER = 3;

    /**
     * 获取整個应用的信息（從Application中）
     */
    public static Bundle getApplicationMetaData() {
        // Stays null when the lookup throws, so the null check below turns a missing package into
        // a null result instead of an exception.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null) {
            return null;
        }
        // metaData is itself null when the manifest declares no meta-data entries, so callers must
        // handle null even when the lookup succeeds.
        return applicationInfo.metaData;
    }

    /**
     * 获取当前Activity的信息（從Activity中）
     */
    public static Bundle getActivityMetaData(Activity activity) {
        ActivityInfo activityInfo = null;
        try {
            // getComponentName names this activity's manifest entry, so the Bundle returned is the
            // one declared on that activity, not on the application.
            activityInfo = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (activityInfo == null) {
            return null;
        }
        return activityInfo.metaData;
    }

    /**
     * 獲取Service中的信息
     */
    public static Bundle getServiceMetaData(Class<?> service) {
        // The class must be declared as a service in the manifest; otherwise getServiceInfo throws
        // NameNotFoundException and the method returns null.
        ComponentName componentName = new ComponentName(App.get(), service);
        ServiceInfo serviceInfo = null;
        try {
            serviceInfo = App.get().getPackageManager()
                    .getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (serviceInfo == null) {
            return null;
        }
        return serviceInfo.metaData;
    }

    /**
     * 獲取廣播中的信息
     */
    public static Bundle getReceiverMetaData(Class<?> receiver) {
        ComponentName componentName = new ComponentName(App.get(), receiver);
        ActivityInfo receiverInfo = null;
        try {
            // Receivers are described by ActivityInfo in the platform API, which is why this
            // lookup stores its result in that type.
            receiverInfo = App.get().getPackageManager().getReceiverInfo(
                    componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (receiverInfo == null) {
            return null;
        }
        return receiverInfo.metaData;
    }

    /**
     * 獲取指定類型的配置信息
     */
    public static Bundle getMetaDataByType(Activity activity, int type, Class<?> cls) {
        // activity is read only for TYPE_ACTIVITY and cls only for TYPE_SERVICE and TYPE_RECEIVER,
        // so the other argument may be anything; any type outside 0 to 3 yields null.
        switch (type) {
            case TYPE_APPLICATION:
                return getApplicationMetaData();
            case TYPE_ACTIVITY:
                return getActivityMetaData(activity);
            case TYPE_SERVICE:
                return getServiceMetaData(cls);
            case TYPE_RECEIVER:
                return getReceiverMetaData(cls);
            default:
                return null;
        }
    }

    /**
     * 獲取保存的相關的信息（去掉首字符）
     */
    public static String getStoredString(String key) {
        // A missing key reads as the empty string, which skips the trimming below and is returned
        // unchanged.
        String str = App.get().sharedPreferences.getString(key, "");
        // A non-empty stored value loses its first character, e.g. "xabc" becomes "abc", and a
        // one-character value becomes "".
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(str)) {
            return str.substring(1, str.length());
        }
        return str;
    }

    /**
     * 獲取app申請的權限
     */
    public static String[] getRequestedPermissions() {
        PackageInfo packageInfo = null;
        try {
            // GET_PERMISSIONS is what makes requestedPermissions get filled in on the returned
            // PackageInfo.
            packageInfo = App.get().getPackageManager().getPackageInfo(
                    App.get().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        // Holds the uses-permission names from the manifest, and is null when the package declares
        // none.
        return packageInfo.requestedPermissions;
    }
}
