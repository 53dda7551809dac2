package com.ralbetec.jalnoren.ad.strategy.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

/**
 * 设备档次(广告请求头 PhoneLevel)：按内存，2GB以下为1，4GB以下为2，其余为3
 */
public class PhoneLevelHelper {
    public static int getPhoneLevel() {
        long totalMem = 0;
        Context context = JalnoRenAd.getInstance().getContext();
        if (context != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            totalMem = memoryInfo.totalMem;
        }
        long gb = 1024L * 1024 * 1024;
        return totalMem < 2 * gb ? 1 : totalMem < 4 * gb ? 2 : 3;
    }
}
