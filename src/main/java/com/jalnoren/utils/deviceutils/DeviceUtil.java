package com.jalnoren.utils.deviceutils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 折叠屏设备（系统声明铰链角度传感器）
     */
    public static boolean isFoldDevice() {
        return BBHelper.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
