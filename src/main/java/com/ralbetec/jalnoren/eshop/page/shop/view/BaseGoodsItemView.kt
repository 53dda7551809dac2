/*
 * Base for product item views that report an exposure when an item is shown. The four window and
 * visibility callbacks are forwarded to an ExposureHandler, which is given onViewShow to call.
 * onViewShow records show events for the stored data and then calls the subclass's sendPurchased.
 * Subclasses store their item through setData, and they may override btnState and goodsState to
 * fill in the show event.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.ExposureHandler
import com.superdo.magina.autolayout.widget.AutoFrameLayout

abstract class BaseGoodsItemView : AutoFrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Lazy, so the handler is created on first use, which is the first forwarded window or
     * visibility callback.
     */
    private val control by lazy { ExposureHandler(this) { onViewShow() } }

    private var goodsData: GoodsData? = null

    open protected fun setData(data: GoodsData) {
        goodsData = data
    }

    protected fun getData() = goodsData

    /**
     * Returns without recording if no data was set or the remote manager has no detail for the
     * goods id. So sendPurchased runs only after both the show event and the exposure are
     * recorded.
     */
    internal fun onViewShow() {
        if (getData() == null) return
        val goodsData = getData()!!
        val goodsInfo = EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(goodsData.getGoodsId())
        if (goodsInfo == null) return
        val home = SharjahEvent.CREATE.showV2(
            goodsData.getGoodsId(), goodsData.getGoodsName(),
            goodsData.getStyle(), btnState(), goodsState()
        )
        SharjahEventManager.get().recordHomePageShow(goodsData.getFrom(), home)
        EshopAioManager.recordHomePageExpo(goodsData.getAioInfo())
        LogUtil.e("SHOW_ITEM", goodsData.getAioInfo())
        sendPurchased()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        control.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        control.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        control.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        control.onVisibilityAggregated(isVisible)
    }

    /**
     * Both are empty by default; their results fill the button state and goods state of the show
     * event.
     */
    open fun btnState() = ""
    open fun goodsState() = ""
    abstract fun sendPurchased()
}
