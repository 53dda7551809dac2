package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 位图工具
 */
public class BitmapUtil {

    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * 读取 assets 中的图片，失败时为 null
     */
    public static Bitmap getBitmapFromAssets(String path) {
        return com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil.getBitmapFromAssets(BBHelper.getAppContext(), path);
    }

    /**
     * 读取本地图片文件，失败时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
