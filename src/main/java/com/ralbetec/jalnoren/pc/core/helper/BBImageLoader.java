package com.ralbetec.jalnoren.pc.core.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;

import java.util.Collections;
import java.util.Set;

/**
 * 图片加载（Glide 3）：网络、文件与 assets（file:///android_asset/）地址
 */
public class BBImageLoader {

    /**
     * loadFile 的缩放方式：等比缩放到视图之内
     */
    public static final int SCALE_FIT_CENTER = 1;

    private static RequestManager requestManager;

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, null);
    }

    public static void loadImage(ImageView view, String url, final ImageLoaderListener listener) {
        request(view, url).listener(new RequestListener<String, GlideDrawable>() {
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

    /**
     * 加载本地文件
     *
     * @param scaleType SCALE_FIT_CENTER 等比缩放到视图之内，其他值居中裁剪
     */
    public static void loadFile(ImageView view, String uri, int scaleType) {
        DrawableRequestBuilder<String> request = request(view, uri);
        if (scaleType == SCALE_FIT_CENTER) {
            request.fitCenter();
        } else {
            request.centerCrop();
        }
        request.into(view);
    }

    private static DrawableRequestBuilder<String> request(ImageView view, String url) {
        return getRequestManager(view.getContext()).load(url);
    }

    /**
     * 应用范围的请求（同 Glide.with(applicationContext)，图片不随页面的生命周期暂停），不经
     * RequestManagerRetriever：它校验时要加载 support 库的 Fragment，而构建里没有 support 库的其余部分
     */
    private static synchronized RequestManager getRequestManager(Context context) {
        if (requestManager == null) {
            Lifecycle started = new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            };
            RequestManagerTreeNode noDescendants = new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            };
            requestManager = new RequestManager(context.getApplicationContext(), started, noDescendants);
        }
        return requestManager;
    }
}
