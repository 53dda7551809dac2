/*
 * Forwards shop calls to the plugin registered as Shop, fetched again through BasePao.getPlugin on
 * every access. With no plugin found, void calls do nothing, isInShopCenter is false,
 * alreadyPayList is empty and getSkuDetail returns without calling back.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.IShop

/**
 * 商城插件
 */
class ShopPao : BasePao() {
    companion object {
        private val shop: IShop?
            get() = BasePao.getPlugin("Shop") as IShop?

        /**
         * Vip购买
         */
        fun vipPurchase(productId: String) {
            shop?.vipPurchase(productId)
        }

        fun openShop(activity: Activity, info: IShop.ShopInfoBean) {
            shop?.openShop(activity, info)
        }

        /**
         * 是否处于商城业务功能中
         */
        fun isInShopCenter(): Boolean {
            return shop?.isInShopCenter() ?: false
        }

        /**
         * 判断是否存在商城模块
         */
        fun hasShop(): Boolean {
            // hasShop and exit both report only whether the Shop plugin is currently found.
            val shop = shop
            return shop != null
        }

        /**
         * 判断是否存在商城模块
         */
        fun exit(): Boolean {
            val shop = shop
            return shop != null
        }

        /**
         * 已支付的商品列表
         */
        fun alreadyPayList(): List<OwnPurchaseBean> {
            val shop = shop ?: return listOf()
            return shop.alreadyPayList()
        }

        /**
         * 商品详情，forceRequest 强制重新请求
         */
        fun getSkuDetail(forceRequest: Boolean, fun1: (skuList: List<SkuDetailBean>?) -> Unit) {
            // With no plugin, fun1 is never invoked, so a caller waiting on it gets no callback,
            // not even one with null.
            val shop = shop ?: return
            shop.getSkuDetail(forceRequest, fun1)
        }

        /**
         * 打开具体道具的弹窗
         */
        fun openShopDetail(activity: Activity, info: IShop.ShopInfoBean) {
            shop?.openShopDetail(activity, info)
        }

    }
}
