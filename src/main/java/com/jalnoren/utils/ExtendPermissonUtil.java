package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * manifest 中声明的危险权限
     */
    public static List<String> getManifestPermissions(Activity activity) {
        List<String> result = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return result;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    if (permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    /**
     * 其中尚未授予的权限
     */
    public static List<String> getFailPermissions(Activity activity, List<String> permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result;
    }
}
