package com.jalnoren.common.bridge;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 运行平台
 */
public class PlatformBridge {

    /**
     * @return 是否运行在 PC 上（系统特性 FEATURE_PC）
     */
    public static boolean isPcPlatform() {
        return App.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC);
    }
}
