package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        DrawableTypeRequest<String> request = Glide.with(view.getContext()).load(url);
        GenericRequestBuilder<String, ?, ?, ?> builder = config.isAsGif() ? request.asGif() : config.isAsBitmap() ? request.asBitmap() : request;
        if (config.getPlaceHolderResId() != 0) {
            builder.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            builder.error(config.getErrorResId());
        }
        builder.into(view);
    }

    public void loadBitmap(Context context, String url, BitmapLoaderListener listener) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onError();
            }
        });
    }
}
