/*
 * Queries the package manager about installed apps: whether one package is present, which
 * installed packages match a fixed set of name prefixes, and the full installed list. The last two
 * return a result only when the install-list permission check passes. It also starts apps, either
 * through their launcher intent or through a VIEW intent on a URI, and absorbs failures instead of
 * throwing.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WMRApkUtil {
    /**
     * 是否安装App
     *
     * @param packageName 应用的包名
     * @return 是否安装该App
     */
    public static boolean isInstalled(Context context, String packageName) {
        // An empty or null name returns false before any lookup is made.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // The calling app counts as installed without asking the package manager.
        if (context.getPackageName().equals(packageName)) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Looking up an absent package throws NameNotFoundException, which the catch turns
            // into false.
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static List<String> getInstalledJalnoRenAppPackageName(Context context) {
        try {
            ArrayList<String> result = new ArrayList<>();
            // A missing permission gives an empty list, but any exception during the scan gives
            // null, so callers must handle both results.
            if (!WMRPermissionUtil.isHasGetInstalledAppsPermission(context)) {
                return result;
            }
            List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
            int length = infos.size();
            for (int i = 0; i < length; i++) {
                PackageInfo info = infos.get(i);
                String packageName = info.packageName;
                // Packages are matched by prefix only, e.g. com.yw.reader is kept while
                // org.yw.reader is not.
                if (isMediaJalnoRenApp(packageName)) {
                    result.add(packageName);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static List<PackageInfo> getInstallPackageInfoList(Context context) {
        try {
            if (!WMRPermissionUtil.isHasGetInstalledAppsPermission(context)) {
                // Unlike the filtered variant, a missing permission gives null here rather than an
                // empty list.
                return null;
            }
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null packageName throws NullPointerException, and the prefixes are compared
     * case-sensitively.
     */
    public static boolean isMediaJalnoRenApp(String packageName) {
        String comRalbetecString = "com.ralbetec.";
        String comYwString = "com.yw.";
        String comKid = "com.kid58.";
        String cnKid = "cn.kid";
        String comAiliyong = "com.ailiyong";
        return packageName.startsWith(comRalbetecString) ||
                packageName.startsWith(comYwString) ||
                packageName.startsWith(comKid) ||
                packageName.startsWith(cnKid) ||
                packageName.startsWith(comAiliyong);
    }

    public static void launchApp(Context context, String packgename) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packgename);
            // A package with no launcher activity gives a null intent, so this line throws and the
            // catch only prints the stack trace.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean openApp(Context context, String str) {
        boolean isOpen = false;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Returns true once startActivity returns; any failure, including no activity for the
            // URI, gives false.
            intent.setData(Uri.parse(str));
            context.startActivity(intent);
            isOpen = true;
        } catch (Exception ignored) {
        }
        return isOpen;
    }
}
