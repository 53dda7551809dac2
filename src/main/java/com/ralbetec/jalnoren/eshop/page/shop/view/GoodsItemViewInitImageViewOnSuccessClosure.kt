/*
 * Holds the success callback for a GoodsItemView image load as a function taking the bitmap and
 * the useCache flag. Success is recorded only when useCache is false. The view changes then run on
 * the UI thread: mark the image loaded, hide the placeholder, and show the image and its shadow.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import android.view.View
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.HandlerUtil

internal class GoodsItemViewInitImageViewOnSuccessClosure(
    private val url: String,
    private val view: GoodsItemView
) : (Bitmap?, Boolean) -> Unit {
    override fun invoke(bitmap: Bitmap?, useCache: Boolean) {
        if (useCache.not()) {
            EshopAioManager.recordImageLoad(true, "${url}_加载成功")
        }
        HandlerUtil.runOnUiThread {
            view.isImageLoaded = true
            view.goodsPlaceholderBox.visibility = View.GONE
            view.goodsImage.visibility = View.VISIBLE
            view.goodsShadowImage.visibility = View.VISIBLE
            // A shadow is computed from the bitmap only when the URL is non-blank, does not end in
            // "gif", and the bitmap is non-null.
            if (url.isNotBlank() && !url.endsWith("gif") && bitmap != null) {
                UIUtils.setImageShadow(bitmap, view.goodsShadowImage)
            }
        }
    }
}
