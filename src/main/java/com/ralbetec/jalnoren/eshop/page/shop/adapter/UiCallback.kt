package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData

/**
 * Bridge from the shop adapter to its host, which decides payment state, navigation and which
 * optional buttons appear.
 */
interface UiCallback {
    /**
     * 检查支付状态
     *
     * @return 支付后状态码
     */
    fun checkPayState(version: String, isLimitFree: Boolean, payDataBean: EshopPayDataBean?): Int

    /**
     * 首页 item 点击
     *
     * @param state    支付状态
     * @param moduleId 商品 ID
     * @param goods    商品类
     */
    fun onGoodsClick(state: Int, moduleId: String, goods: GoodsData, view: View?)

    /**
     * 首页 item 支付按钮点击
     *
     * @param state      支付状态
     * @param moduleId   商品 ID
     * @param goods      商品类
     * @param btnState   按钮状态
     * @param goodsState 商品状态
     */
    fun onGoodsPayButtonClick(
        state: Int,
        payDataBean: EshopPayDataBean?,
        moduleId: String,
        goods: GoodsData,
        btnState: String,
        goodsState: String
    )

    /**
     * Called when a banner item is tapped; unlike onGoodsClick it carries no pay state or view.
     */
    fun onBannerClick(goods: GoodsData)
    /**
     * isBig picks between the large and the small button image URL.
     */
    fun getButtonUrl(isBig: Boolean): String

    /**
     * 是否显示详情页
     *
     * @return bool
     */
    fun isShowDetailPage(): Boolean

    /**
     * 是否显示 contact us
     *
     * @return bool
     */
    fun isShowContactUs(): Boolean

    /**
     * 是否显示 restore 按钮
     *
     * @return bool
     */
    fun isShowRestore(): Boolean

    /**
     * user Privacy Policy
     */
    fun onPrivacyPolicy()

    /**
     * terms of service
     */
    fun onTermsOfService()

    /**
     * user feedback
     */
    fun onUserFeedback()

    /**
     * restore purchases
     */
    fun onRestorePurchases()

    /**
     * transaction record
     */
    fun onTransactionRecord()
}
