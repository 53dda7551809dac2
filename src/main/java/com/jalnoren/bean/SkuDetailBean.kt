/*
 * Holds one sku's display and pricing fields for Gson to fill from JSON, where originalPrice and
 * isLimitFree read the keys original_price and localIsLimitfree.
 */
package com.jalnoren.bean

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean

/**
 * Only constructor properties take part in equals, hashCode, copy and toString, so two beans that
 * differ only in the body properties below compare equal.
 */
data class SkuDetailBean(
    //商品id
    var id: String,
    //商品sku
    var sku: String?,
    //订阅名称
    var name: String,
    //描述
    var desc: String,
    //价格
    var price: String,
    //原价
    @SerializedName("original_price")
    var originalPrice: String?,
    //订阅获得通行证的模块
    var moduleIDList: List<String>?,
    //自定义的商品标签
    var priceTag: String = "",
    //价格，微单位，如 1.99美金，则值为1990000
    var priceAmountMicros: Long = 0L,
    //是否限免
    @SerializedName("localIsLimitfree")
    var isLimitFree: Boolean = false,
) {
    //商品goodsId
    var goodsId: String = ""
    var isDefault: Int = 0
    var isRecommend: Int = 0
    var purchaseType: String = "oneDay"

    //角标描述
    var cornerDesc: String? = ""

    //用户类型
    var userType: String = "0"

    //商品免费功能配置
    var goodsFreeConfig: GoodsFreeConfigBean? = null

    var goodsType = 0
}
