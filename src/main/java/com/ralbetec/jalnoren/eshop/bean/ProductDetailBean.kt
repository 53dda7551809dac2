/*
 * Product entity parsed from JSON, with the original_Price and goodsPriceInfos keys mapped onto
 * renamed fields. It also picks the user tag from the free config. It derives a display original
 * price from a caller's price in millionths, scaled by the ratio of the price and originalPrice
 * strings.
 */
package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 商品实体
 */
data class ProductDetailBean(
    val goodsID: Int, // 商品id
    val goodsName: String, // 系统定义的商品名称
    val description: String, // 显示的商品名称
    val cornerMark: String?, // 角标
    val goodsType: Int = 0, // 商品类型
    val moduleIDList: MutableList<String>?,
    val isRecommend: Int = 0, // 是否推荐
    val isDefault: Int = 0, // 是否默认商品
    val price: String = "", // 商品售价
    @SerializedName(value = "original_Price") val originalPrice: String = "", // 商品原价
    val inAppProductID: String = "", // inAppProductID
    val equityInAppProductIDList: MutableList<String>?, //属于此商品的权益
    val sortIndex: Int = 0, // 排序索引
    val userTag: Int = USER_TAG_ALL, // 适用于用户，见 USER_TAG_* 常量
    val goodsIcon: String? = null, // 图标地址
    val introduceCoverUrl: String?, // 介绍CoverUrl
    val introduceUrl: String?, // 介绍Url
    val introducePicList: String?, // 介绍图Array
    @SerializedName(value = "goodsPriceInfos") val priceList: List<EshopGoodsPriceInfo>?,
    val goodsFreeConfig: GoodsFreeConfigBean? = null,
    val idValue: String = "" // 业务自带商品id
) {

    /**
     * Reads the tag from goodsFreeConfig, not from the userTag field; without a config,
     * USER_TAG_ALL (every user) applies.
     */
    fun getUserType(): Int {
        if (goodsFreeConfig == null) return USER_TAG_ALL
        return goodsFreeConfig.userTag
    }

    /**
     * 是否显示原价
     */
    fun showOriginPrice() = !TextUtils.equals(price, originalPrice)

    /**
     * 展示原价
     */
    fun getFormatOriginPrice(price: Long): String {
        // Example: price "5", originalPrice "10" and argument 3_000_000 give 6_000_000, so p = 6.0
        // and the result is "6". Empty or non-numeric strings throw in toFloat and yield "0".
        return try {
            //根据当前售价 获取原价
            val originPrice = price / (this.price.toFloat() / originalPrice.toFloat())
            //传入价格以百万分之一为单位
            val p = originPrice / 1000_000f
            //如果是整数 则不带小数点
            if (p.roundToInt() - p == 0.0f) {
                // Locale.CHINESE keeps a dot as the decimal separator.
                String.format(Locale.CHINESE, "%.0f", p)
            } else {
                String.format(Locale.CHINESE, "%.2f", p)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    companion object {
        const val STATUS_OPEN = 1
        const val STATUS_CLOSE = 0

        const val USER_TAG_ALL = 0
        const val USER_TAG_NORMAL = 1
        const val USER_TAG_VIP = 2
    }
}
