/*
 * Answers whether the host app holds a runtime permission and, in particular, whether the
 * installed-apps-list permission applies on this device and is granted. hasPermission finds
 * ContextCompat by reflection, trying the support library first and then AndroidX, and calls its
 * checkSelfPermission with the application from WMRBaseConfig. isSupportGetInstalledAppsPermission
 * asks the package manager once whether the platform defines that permission as dangerous, and
 * caches the answer as "1" or "0" through WMRAppGlobal. isHasGetInstalledAppsPermission combines
 * the two, so it treats an unsupported permission as already available.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRAppGlobal;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.bean.PermissionBean;

import java.lang.reflect.Method;

/**
 * 权限工具
 */
public class WMRPermissionUtil {

    /**
     * 是否有某个权限
     *
     * @param permission 权限
     * @return 是否有某个权限
     */
    public static boolean hasPermission(String permission) {
        // Any failure in the class lookup or the reflective call falls through to true, so callers
        // see false only when checkSelfPermission really returns a result other than granted.
        try {
            String classCompat = "android.support.v4.content.ContextCompat";
            Class<?> contextCompatClass = null;
            try {
                contextCompatClass = Class.forName(classCompat);
            } catch (Exception e) {
                WMRLog.i("WMR_CORE", classCompat + "found error!!!");
            }

            // AndroidX is tried only when the support-library class could not be loaded.
            if (contextCompatClass == null) {
                classCompat = "androidx.core.content.ContextCompat";
                try {
                    contextCompatClass = Class.forName(classCompat);
                } catch (Exception e) {
                    WMRLog.i("WMR_CORE", classCompat + "found error!!!");
                }
            }

            // When neither compat class is present, no check is made and the permission counts as
            // held.
            if (contextCompatClass == null) {
                return true;
            }
            Method method = contextCompatClass.getMethod("checkSelfPermission", Context.class, String.class);
            // The receiver is null because checkSelfPermission is static, and the returned Integer
            // is unboxed to compare with PERMISSION_GRANTED.
            int result = (int) method.invoke(null, WMRBaseConfig.getApplication(), permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                WMRLog.i("WMR_CORE", "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
            return true;
        } catch (Exception e) {
            WMRLog.i("WMR_CORE", e.toString());
        }
        return true;
    }

    /**
     * 是否支持已安装列表权限捕获
     */
    public static boolean isSupportGetInstalledAppsPermission(Context context) {
        // Any stored non-empty value other than "1" counts as unsupported, so the platform is
        // queried only while nothing is cached.
        String sp = WMRAppGlobal.getString("IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION");
        if (!TextUtils.isEmpty(sp)) {
            return "1".equals(sp);
        }

        try {
            PermissionInfo queryPermissionInfo = context.getPackageManager().getPermissionInfo(PermissionBean.ALL_GET_INSTALLED_APPS, 0);
            if (queryPermissionInfo != null && "android".equals(queryPermissionInfo.packageName)) {
                // PROTECTION_MASK_BASE strips the flag bits, so a permission that is dangerous
                // with extra flags still matches.
                if ((queryPermissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    WMRAppGlobal.setString("IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION", "1");
                    return true;
                }
            }
        } catch (Exception e) {
            WMRLog.e("WMR_权限", "是否支持已安装列表权限捕获代码处的日志输出");
        }

        // Reached when the permission is undefined (the lookup throws), is defined by a package
        // other than "android", or is not dangerous; each case caches "0".
        WMRLog.e("WMR_权限", "不支持已安装列表权限");
        WMRAppGlobal.setString("IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION", "0");
        return false;
    }

    /**
     * 是否有已安装列表权限
     *
     * @return 是否有已安装列表权限
     */
    public static boolean isHasGetInstalledAppsPermission(Context context) {

        // When the permission is not a platform dangerous permission, no runtime grant applies, so
        // access is reported as available.
        if (!isSupportGetInstalledAppsPermission(context)) {
            return true;
        }

        return hasPermission(PermissionBean.ALL_GET_INSTALLED_APPS);
    }
}
