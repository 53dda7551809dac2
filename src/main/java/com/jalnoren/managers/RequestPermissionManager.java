/*
 * Asks for runtime permissions along two paths that share onRequestPermissionsResult, and the
 * activity must forward its results there. Request code 7004 is a one-time startup request for
 * manifest permissions not yet granted. Code 7007 requests a list the caller gives and reports the
 * outcome to the game engine as JSON.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPermissionManager {


    public static void requestPermissions(Activity activity) {
        // Runs only when both international checks are false and the system is Marshmallow or
        // later.
        if (!ApkUtil.isInternationalApp()
                && !ApkUtil.isDomesticChannelInternationalApp()
                && ExtendPermissonUtil.isOverMarshmallow()) {
            requestFailPermissions(activity);
        }
    }

    public static void requestPermissionsRouteTable(String[] permissions) {
        Activity activity = App.get().getCurAct();
        // Takes the current activity from App, which must be non-null. Code 7007 routes the result
        // to onRequestPermissionsResultRouteTable.
        activity.requestPermissions(permissions, 7007);
    }

    /**
     * 申请失败的权限
     */
    private static void requestFailPermissions(Activity activity) {
        // Once onRequestPermissionsResult has handled a 7004 result and saved this flag, later
        // calls return here without prompting.
        if (ApkUtil.isRequestedPermissions()) {
            return;
        }
        // 获取所有需要申请的危险权限
        List<String> permissions = ExtendPermissonUtil.getManifestPermissions(activity);
        if (permissions == null || permissions.isEmpty()) {
            return;
        }

        List<String> failPermissions = ExtendPermissonUtil.getFailPermissions(activity, permissions);
        if (failPermissions == null || failPermissions.isEmpty()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(failPermissions.toArray(new String[failPermissions.size()]),
                    7004);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 7004) {
            ApkUtil.saveIsRequestedPermission();
            ApkUtil.requestedPermissionsOnce();
        } else if (requestCode == 7007) {
            onRequestPermissionsResultRouteTable(permissions, grantResults);
        }

    }

    public static void onRequestPermissionsResultRouteTable(String[] permissions, int[] grantResults) {
        // result is true only if every entry is granted, and an empty grantResults array leaves it
        // true. Example: [GRANTED, DENIED] gives false.
        boolean isCanUse = true;
        for (int index = 0; index < grantResults.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                //如果被拒绝了，即表示无该权限
                isCanUse = false;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("result", isCanUse);
        map.put("permissions", permissions);
        map.put("grantResults", grantResults);
        EngineCallbackManager.gameCallback("REQUEST_PERMISSIONS_CALLBACK", "REQUEST_PERMISSIONS_CALLBACK", GsonUtils.toJson(map));
    }
}
