/*
 * Holds the in-app goods list parsed from JSON. Each entry turns itself into the shared
 * SkuDetailBean form, where numbers become strings and the free flag becomes a boolean.
 */
package com.jalnoren.plugin.gamepay.bean

import com.jalnoren.bean.SkuDetailBean
import com.google.gson.annotations.SerializedName

/**
 * 应用内商品列表
 */
data class GetInAppGoodsBean(
    val inAppGoodsInfoList : List<InAppGoodsDetailBean>?
) {

    /**
     * Gson fills originalPrice from the JSON key original_Price instead of from the field name.
     */
    class InAppGoodsDetailBean(
        private val goodsID : String,// 商品ID
        private val goodsName : String,// 商品名称
        private val description : String,// 商品描述
        private val moduleIDList : List<String>?,// 关联模块ID 集合
        private val price : Float,// 价格
        /**
         * 原价
         */
        @SerializedName("original_Price")
        private val originalPrice : Float?,
        private val inAppProductID : String?,// 商品ID
        private val isLimitfree : Int = 0// 是否是限免商品 0：否 ；1：是，默认为0
    ) {

        /**
         * Numbers become their string forms, so price 9.9f gives "9.9". A null product ID or
         * original price stays null. isLimitFree is true only when the raw value is 1, so both 0
         * and 2 give false.
         */
        fun toSkuDetailBean() = SkuDetailBean(
            id = goodsID,
            sku = inAppProductID?.let { "$it" },
            name = goodsName,
            desc = description,
            price = "$price",
            originalPrice = originalPrice?.let { "$it" },
            moduleIDList = moduleIDList,
            isLimitFree = isLimitfree == 1
        )
    }
}
