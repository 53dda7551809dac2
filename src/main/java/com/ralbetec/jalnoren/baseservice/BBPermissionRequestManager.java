package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * 权限申请结果分发
 */
public class BBPermissionRequestManager extends BaseModuleLifecycleManager<IRequestPermissionsResult> {
    private static final BBPermissionRequestManager INSTANCE = new BBPermissionRequestManager();

    public static BBPermissionRequestManager getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        forEachListener(l -> { l.onRequestPermissionsResult(requestCode, permissions, grantResults); return false; });
    }
}
