/*
 * Declares the shop module contract: VIP purchase, opening the shop or a single item dialog from a
 * ShopInfoBean, listing owned purchases, and fetching SKU details through a callback.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

/**
 * Description: 商店模块接口
 */
interface IShop {


    /**
     * Carries the input for openShop and openShopDetail; string fields start empty and counts
     * start at zero.
     */
    class ShopInfoBean {
        var moduleID = ""
        var goodsID = ""

        /**
         * 是否显示打赏信息
         * 已弃用
         */
        @Deprecated("弃用")
        var showReward = false

        /**
         * 打赏理由
         * 已弃用
         */
        @Deprecated("弃用")
        var rewardType = 0

        /**
         * 打赏墨水数量
         * 已弃用
         */
        @Deprecated("弃用")
        var rewardTime = 0

        /**
         * 道具总数
         */
        var propsTotalNum = 0

        /**
         * 类别、限定商品（数组）
         *   限定开关、计划key、优先级
         */
        var freeConfig = ""

    }

    /**
     * Vip购买
     */
    fun vipPurchase(productId: String)

    /**
     * openShop and openShopDetail take the same ShopInfoBean, so one bean can serve either entry
     * point.
     */
    fun openShop(activity: Activity, info: ShopInfoBean)

    /**
     * 是否处于商城业务功能中
     */
    fun isInShopCenter(): Boolean

    /**
     * 已支付的商品列表
     */
    fun alreadyPayList(): List<OwnPurchaseBean>

    /**
     * 商品详情
     * forceRequest 强制重新请求，已有数据也会重新请求
     */
    fun getSkuDetail(forceRequest: Boolean = false, fun1: ((skuList: List<SkuDetailBean>?) -> Unit))

    /**
     * 打开具体道具的弹窗
     */
    fun openShopDetail(activity: Activity, info: ShopInfoBean)


}
