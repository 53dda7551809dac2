package com.ralbetec.jalnoren.eshop.manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;

/**
 * 商城图片加载（Glide 3）
 */
public class EshopImageLoadManager {

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadImage(view, url, placeholder, placeholder);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(error).into(view);
    }

    public static void loadImage(ImageView view, String url, final ImageLoaderListener listener) {
        Glide.with(view.getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return false;
            }
        }).into(view);
    }
}
