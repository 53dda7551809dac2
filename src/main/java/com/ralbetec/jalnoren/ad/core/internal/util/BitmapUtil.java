package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {
    /**
     * 读取assets中的图片，失败时为null
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        try (InputStream inputStream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
