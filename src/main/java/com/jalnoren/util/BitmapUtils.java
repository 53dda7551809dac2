package com.jalnoren.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 位图处理
 */
public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
