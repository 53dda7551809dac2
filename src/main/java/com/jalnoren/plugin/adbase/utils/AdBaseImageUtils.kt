/*
 * Fits ad bitmaps to a target size and loads ad images into ImageViews. Own-ad images are read
 * from assets or fetched through the shared image loader, with the default drawable as placeholder
 * and error image. Third-party images are fetched as a bitmap, then passed through adapterImage
 * once the view has a size, and shown with CENTER scaling. adapterImage picks one of four scalings
 * from how far the width-fitted height misses the target height, and pads the two widest misses
 * onto a full-size canvas via createHasBlurBgBitmap. Third-party failures go to the optional
 * listener through onAdRenderFail with code 50004.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UriUtils
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

/**
 * Desc: 适配 和 图片加载
 */
object AdBaseImageUtils {
    private const val TAG = "image_adapter_tag"

    /**
     * Returns a new bitmapWidth by bitmapHeight RGB_565 bitmap with innerBitmap drawn unscaled at
     * (contentLeft, contentTop). Nothing else is drawn, so the margins keep the new bitmap's
     * initial pixels.
     */
    private fun createHasBlurBgBitmap(bitmapWidth: Int, bitmapHeight: Int, innerBitmap: Bitmap, contentLeft: Float, contentTop: Float): Bitmap {
        var bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
        var canvas = Canvas(bitmap)
        canvas.save()
        canvas.drawBitmap(innerBitmap, contentLeft, contentTop, null)
        canvas.restore()
        return bitmap
    }

    /**
     * 适配图片，并且在网络图片适配后，两边留出空余的地方。是否需要毛玻璃效果，根据具体需求。
     */
    fun adapterImage(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        var isNeedBlur = false//是否毛玻璃
        var tempBitmapWidth = targetWidth//最终将bitmap画成的宽度
        var tempBitmapHeight = targetHeight//最终将bitmap画成的高度
        var tempBitmap: Bitmap?

        val tempBitmapHeightTmp = (bitmap.height * targetWidth / bitmap.width)
        // tempBitmapHeightTmp is the bitmap's height once scaled to targetWidth, using Int
        // division, so a bitmap width of 0 throws ArithmeticException. diffHeightPercent is that
        // height's overshoot relative to targetHeight; for example, 100x200 into 300x300 gives
        // 600, a diff of 300 and 1.0.
        val diffHeight = tempBitmapHeightTmp - targetHeight
        val diffHeightPercent = diffHeight / targetHeight.toFloat()
        var contentTop = 0f
        var contentLeft = 0f

        showLog("targetWidth：" + targetWidth)
        showLog("targetHeight：" + targetHeight)
        showLog("tempBitmapHeight：" + tempBitmapHeightTmp)
        showLog("diffHeight：" + diffHeight)
        showLog("diffHeightPercent：" + diffHeightPercent)
        // More than 10% too tall: the bitmap is fitted to targetHeight and centred horizontally.
        // For example, 100x200 into 300x300 gives width 150 and contentLeft 75, and the result is
        // then padded onto the full 300x300 canvas.
        if (diffHeightPercent > 0.1) {
            //方案1：高度缩放图片，左右留下空白
            tempBitmapHeight = targetHeight
            tempBitmapWidth = (bitmap.width * tempBitmapHeight / bitmap.height)
            contentLeft = (targetWidth - tempBitmapWidth) / 2f
            isNeedBlur = true
        } else if (0 <= diffHeightPercent && diffHeightPercent <= 0.1) {
            //方案2：宽度缩放图片，高度不处理
            tempBitmapHeight = tempBitmapHeightTmp
        } else if (diffHeightPercent < 0 && (-diffHeightPercent) <= 0.1) {
            //方案3：高度缩放图片，宽度溢出不显示
            tempBitmapHeight = targetHeight
            // Up to 10% too short: fitting to the height makes the width exceed targetWidth. No
            // canvas is made, so when the bitmap is shown with CENTER, as loadThirdImage does, the
            // sides are cropped evenly.
            tempBitmapWidth = (bitmap.width * tempBitmapHeight / bitmap.height)
        } else if (diffHeightPercent < 0 && (-diffHeightPercent) > 0.1) {
            //方案4：宽度缩放图片，高度上下留下空白
            isNeedBlur = true
            // More than 10% too short: the bitmap keeps the width fit and is centred vertically.
            // For example, 200x100 into 300x300 gives height 150 and contentTop 75.
            tempBitmapHeight = tempBitmapHeightTmp
            contentTop = (targetHeight - tempBitmapHeight) / 2f
        }

        //缩放
        tempBitmap = BitmapUtil.scale(bitmap, tempBitmapWidth, tempBitmapHeight, false)
        // Only cases 1 and 4 come out at exactly targetWidth by targetHeight. Cases 2 and 3 return
        // the scaled bitmap as it is, up to about 10% larger than the target in one dimension.
        if (isNeedBlur) {
            //是否毛玻璃效果
            tempBitmap = createHasBlurBgBitmap(targetWidth, targetHeight, tempBitmap, contentLeft, contentTop)
        }

        showLog("最终 tempBitmapWidth：" + tempBitmapWidth)
        showLog("最终 tempBitmapHeight：" + tempBitmapHeight)
        showLog("最终 contentLeft：" + contentLeft)
        showLog("最终 contentTop：" + contentTop)
        return tempBitmap
    }


    fun showLog(msg: String) {
        BBLogUtil.d("${TAG}, $msg")
    }


    //#############  自己的广告加载方法 ###########

    /**
     * 自己广告加载图片
     */
    fun loadOwnAdImage(iv: ImageView, imageList: List<String?>?) {
        // Uses the module's default background as both placeholder and fallback.
        loadOwnAdImage(iv, imageList, R.mipmap.adbase_defalut_bg)
    }

    /**
     * 自己广告加载图片
     */
    fun loadOwnAdImage(iv: ImageView, imageList: List<String?>?, defaultDrawableId: Int) {
        // FIT_XY stretches whatever ends up shown, including the default drawable, to the view
        // bounds.
        iv.scaleType = ScaleType.FIT_XY
        if (CollectionUtil.isEmpty(imageList)) {
            iv.setImageResource(defaultDrawableId)
        } else {
            // Only the first entry of the list is displayed.
            val iconName = imageList?.get(0)!!


            // Paths with the res/img/ prefix are read from assets through BitmapUtil; anything
            // else is treated as a URL for the image loader.
            if (iconName.startsWith("res/img/")) {
                //资源图片，本地
                val bitmap = BitmapUtil.getBitmapFromAssets(iconName)
                iv.setImageBitmap(bitmap);
            } else {
                //网络图片
                val imageBuilder = ImageLoadConfig.Builder()
                    .setPlaceHolderResId(defaultDrawableId)
                    .setErrorResId(defaultDrawableId)
                // URLs whose path ends in GIF are loaded as GIF, all others as bitmaps.
                if(UriUtils.isPathEndWithGif(iconName)){
                    imageBuilder.setAsGif(true)
                }else{
                    imageBuilder.setAsBitmap(true)
                }
                ImageLoaderManager.getInstance().loadImage(iv, iconName, imageBuilder.build())
            }
        }
    }

    //#############  第三方广告加载方法 ###########

    /**
     * 第三方广告加载图片
     */
    fun loadThirdImage(iv: ImageView, imageList: List<String?>?, nativeViewCallback: IBaseNativeViewListener?) {
        // firstOrNull yields a String?, so this call resolves to the url overload, whose empty
        // check also covers a null or empty list.
        loadThirdImage(iv, imageList?.firstOrNull(), R.mipmap.adbase_defalut_bg, nativeViewCallback)
    }

    /**
     * 第三方广告加载图片
     * @param iv 图片控件
     * @param imageList 图片地址列表（只加载第一张）
     * @param defaultDrawableId 默认占位图片
     * @param nativeViewCallback 浮层的回调，用来在图片加载失败的时候回调
     */
    fun loadThirdImage(iv: ImageView, imageList: List<String?>?, defaultDrawableId: Int, nativeViewCallback: IBaseNativeViewListener?) {
        // An empty list reports the same 50004 failure as an empty URL; otherwise the first entry
        // is handed to the url overload.
        if (CollectionUtil.isEmpty(imageList)) {
            iv.setImageResource(defaultDrawableId)
            nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            return
        }
        loadThirdImage(iv, imageList?.get(0), defaultDrawableId, nativeViewCallback)
    }

    /**
     * 第三方图片加载（加载bitmap）
     */
    fun loadThirdImage(iv: ImageView, url: String?, defaultDrawableId: Int, nativeViewCallback: IBaseNativeViewListener?) {
        iv.scaleType = ScaleType.FIT_XY
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(defaultDrawableId)
            nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            return
        }

        // The placeholder stays visible while the bitmap loads; the listener replaces it on
        // success or sets it again on failure.
        iv.setImageResource(defaultDrawableId)
        ImageLoaderManager.getInstance().loadBitmap(iv.context, url, object : BitmapLoaderListener {
            override fun onError() {
                iv.setImageResource(defaultDrawableId)
                nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
            }

            override fun onSuccess(bitmap: Bitmap?) {
                if (bitmap == null) {
                    iv.setImageResource(defaultDrawableId)
                    nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片bitmap为空"))
                    return;
                }
                // Posting to the view runs the sizing step from the view's message queue, so the
                // width and height are read after the layout done by then.
                iv.post {
                    val width = iv.width;
                    val height = iv.height;
                    // With a known size, the adapted bitmap is shown at its own pixel size with
                    // CENTER, so any overflow from adapterImage is cropped evenly. A zero
                    // dimension cannot serve as a target size, so the raw bitmap is cropped with
                    // CENTER_CROP instead.
                    if (width != 0 && height != 0) {
                        iv.scaleType = ScaleType.CENTER

                        iv.setImageBitmap(adapterImage(bitmap, iv.width, iv.height))
                    } else {
                        showLog("图片控件的宽或者高为0，iv.width = " +width  + ", iv.height = " + height)
                        iv.scaleType = ScaleType.CENTER_CROP
                        iv.setImageBitmap(bitmap);
                    }

                }
            }
        })
    }
}
