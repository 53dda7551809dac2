/*
 * Checks and requests runtime permissions without a compile-time dependency on a support library.
 * hasPermission finds ContextCompat by reflection, first in the old support package and then in
 * AndroidX, and calls its checkSelfPermission. When neither class is present or the call fails, it
 * reports the permission as granted. requestPermission asks only on API 23 and above and only when
 * hasPermission says the permission is missing.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class PermissionUtil {

    private static String exceptionToString(Exception e) {
        return e.toString();
    }

    public static boolean hasPermission(Context context, String permission) {
        Class cls = null;
        try {
            cls = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception e) {
            //ignore it
        }
        if (cls == null) {
            try {
                cls = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
                //ignore it
            }
        }
        if (cls == null) { //android support v4或androidx没有依赖，返回有权限，避免闪退
            return true;
        }
        try {
            Method method = cls.getMethod("checkSelfPermission", Context.class, String.class);
            // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
            int check = (Integer) method.invoke(null, context, permission);
            return check == android.content.pm.PackageManager.PERMISSION_GRANTED;
        } catch (final Exception e) {
            // The failure is logged through LogUtil, which prints only when debug logging is on,
            // and is then treated as granted.
            LogUtil.e(() -> exceptionToString(e));
            return true;
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission(activity, permission)) {
            // The answer arrives in the activity's onRequestPermissionsResult with the same
            // requestCode; below API 23 nothing is requested.
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
