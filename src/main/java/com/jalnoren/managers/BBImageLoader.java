package com.jalnoren.managers;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络或本地路径的图片加载到 ImageView（Glide）
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String path) {
        Glide.with(view.getContext()).load(path).into(view);
    }
}
