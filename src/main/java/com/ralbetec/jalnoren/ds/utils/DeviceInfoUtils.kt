package com.ralbetec.jalnoren.ds.utils

import android.content.Context
import android.os.Build

object DeviceInfoUtils {

    @JvmStatic
    fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getDeviceHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * 设备信息：型号、厂商、系统版本、CPU 架构与屏幕
     */
    @JvmStatic
    fun getDeviceAllInfo(context: Context): MutableMap<String, String> {
        val metrics = context.resources.displayMetrics
        val map = linkedMapOf<String, String>()
        map["设备型号"] = Build.MODEL
        map["设备品牌"] = Build.BRAND
        map["设备厂商"] = Build.MANUFACTURER
        map["系统版本"] = Build.VERSION.RELEASE
        map["SDK版本"] = Build.VERSION.SDK_INT.toString()
        map["CPU架构"] = Build.SUPPORTED_ABIS.joinToString()
        map["屏幕尺寸"] = "${metrics.widthPixels}*${metrics.heightPixels}"
        map["屏幕密度"] = "${metrics.density} (${metrics.densityDpi}dpi)"
        return map
    }
}
