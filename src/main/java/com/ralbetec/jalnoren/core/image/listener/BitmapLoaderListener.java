package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * 图片以 Bitmap 加载的结果
 */
public interface BitmapLoaderListener {
    void onError();

    void onSuccess(Bitmap bitmap);
}
