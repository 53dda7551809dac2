package com.ralbetec.jalnoren.core.image.listener;

/**
 * 图片加载结果
 */
public interface ImageLoaderListener {
    void onError();

    void onSuccess();
}
