package com.jalnoren.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.jalnoren.app.App;

import java.io.IOException;
import java.io.InputStream;

/**
 * 位图处理
 */
public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取 assets 中的图片，失败时为 null
     */
    public static Bitmap decodeAsset(String path) {
        try (InputStream in = App.get().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
