/*
 * Shows one banner goods image loaded with Glide over a region-specific placeholder, and keeps
 * retrying it until a load succeeds. setData picks the placeholder and calls initImageView. The
 * Glide listener posts every view change back onto this view, and on a failed first attempt it
 * starts one more attempt. While the view is attached, an RxBus subscription listens for a refresh
 * key and calls initImageView again. The isImageLoaded flag makes every later call a no-op once an
 * image has been shown.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers

class GoodsBannerItemView : BaseGoodsItemView {
    private val goodsImage: GoodsImageView
    private val goodsPlaceholder: ImageView
    private val goodsPlaceholderBox: View
    /** 商品图片是否已被加载 */
    private var isImageLoaded = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        AutoFrameLayout.inflate(context, R.layout.layout_goods_banner_item, this)
        this.goodsImage = findViewById(R.id.goods_image)
        this.goodsPlaceholder = findViewById(R.id.goods_placeholder)
        this.goodsPlaceholderBox = findViewById(R.id.goods_placeholder_box)
    }

    constructor(context: Context, data: GoodsData) : this(context) {
        setData(data)
    }

    override fun setData(data: GoodsData) {
        super.setData(data)
        goodsPlaceholder.setImageResource(
            if (ShopManager.isInternationalApp()) {
                R.drawable.eshop_overseas_placeholder
            } else {
                R.drawable.eshop_inland_placeholder
            }
        )
        initImageView(data)
    }

    /**
     * useCache is true for the first attempt and false for the retry. It only decides which
     * listener branch runs and what is recorded, because the request is built the same way both
     * times. Returns at once if an earlier attempt already succeeded.
     */
    private fun initImageView(data: GoodsData, useCache: Boolean = true) {
        if (isImageLoaded) return
        val url = data.getGoodsImage()
        // The request is sent to a size-only target instead of an ImageView. The listener is
        // therefore the only place where the drawable reaches goodsImage.
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .listener(object : RequestListener<String, GlideDrawable> {
                override fun onException(
                    e: Exception?,
                    model: String?,
                    target: Target<GlideDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failure with useCache true records a request and loads again with useCache
                    // false. A second failure records the URL with the error message and shows the
                    // placeholder box instead of the image.
                    post {
                        // A first failure retries once (useCache = false), and only that second
                        // failure shows the placeholder.
                        if (useCache) {
                            EshopAioManager.recordHomeImageRequest()
                            initImageView(data, false)
                        } else {
                            EshopAioManager.recordImageLoad(false, "${url}_${e?.message}")
                            goodsPlaceholderBox.visibility = View.VISIBLE
                            goodsImage.visibility = View.GONE
                        }
                    }
                    // Returning true marks the failure as handled, so Glide does not also pass it
                    // to the target.
                    return true
                }

                override fun onResourceReady(
                    resource: GlideDrawable,
                    model: String?,
                    target: Target<GlideDrawable>?,
                    isFromMemoryCache: Boolean,
                    isFirstResource: Boolean
                ): Boolean {
                    post {
                        // Success is recorded only for the retry. A first-attempt success records
                        // nothing.
                        if (useCache.not()) {
                            EshopAioManager.recordImageLoad(true, "${url}_加载成功")
                        }
                        // The flag is set before the views are swapped, so a later setData or
                        // refresh event skips reloading.
                        isImageLoaded = true
                        goodsPlaceholderBox.visibility = View.GONE
                        goodsImage.visibility = View.VISIBLE
                        goodsImage.setImageDrawable(resource)
                    }
                    // Returning true keeps Glide from handing the drawable to the size-only
                    // target. It is shown only through setImageDrawable above.
                    return true
                }

            })
            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    override fun sendPurchased() {
        //默认不需要实现，需要的重写来发送
    }


    /**
     * Non-null means a subscription is live. registerListener checks this so repeated attaches do
     * not subscribe twice.
     */
    private var refreshListener: Subscription? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterListener()
    }

    private fun registerListener() {
        if (refreshListener != null) return

        // Events are observed on the io scheduler, so onNext must post back to the view before
        // touching it.
        refreshListener = RxBus.get()
            .autoUnRegister("HOME_REFRESH_ACTION", Action::class.java)
            .onBackpressureBuffer()
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<Action>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}
                override fun onNext(action: Action) {
                    // Only this key triggers a reload. Other Action keys on the same bus event are
                    // ignored.
                    if (action.key == "KEY_REFRESH_ITEM_WHEN_NET_CHANGE") {
                        post {
                            // getData may be null before setData, and then nothing happens. An
                            // item whose image already loaded returns early, so only unloaded
                            // items retry, starting again with useCache true.
                            getData()?.let { initImageView(it) }
                        }
                    }
                }
            })
    }

    /**
     * Unsubscribes and clears the field so the next attach registers a fresh subscription.
     */
    private fun unregisterListener() {
        if (refreshListener != null) {
            refreshListener?.unsubscribe()
            refreshListener = null
        }
    }
}
