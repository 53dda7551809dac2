package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/**
 * 商品图：先读 Glide 3 的缓存与网络加载
 */
class GoodsImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    interface ImageLoaderListener {
        fun onSizeChange(width: Int, height: Int): Boolean
        fun onSuccess(bitmap: Bitmap, isCache: Boolean)
        fun onError(message: String, isCache: Boolean)
        fun onNetworkRequest()
    }

    /**
     * Glide 3 keeps its own memory and disk caches; a load it answers from them reports like any other.
     */
    fun loadImageUseCacheFirst(context: Context, url: String, isAutoScaleHeight: Boolean, listener: ImageLoaderListener) {
        listener.onNetworkRequest()
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                    if (isAutoScaleHeight) listener.onSizeChange(resource.width, resource.height)
                    setImageBitmap(resource)
                    listener.onSuccess(resource, false)
                }

                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    listener.onError(e?.message ?: "", false)
                }
            })
    }
}
