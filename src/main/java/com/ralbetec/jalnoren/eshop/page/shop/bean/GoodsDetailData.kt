/*
 * Holds one goods item's display data, with prices kept as strings and read through parsing
 * accessors. `price_2` and `originalPrice` turn the strings into Float, and both fall back to 0
 * when parsing fails. `formatPrice` and `formatOriginalPrice` build on them, printing whole
 * amounts without decimals and other amounts with two. The price symbol is set separately after
 * construction.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GoodsDetailData(
    // 图片展示样式, 1:大图展示样式（默认）, 2:区域展示（商品列表中的）
    val picType:String = "1",

    // 商品标签图片
    val tagPic: String = "",


    // 商品名称
    var goodsName: String = "",

    // 商品编号
    val goodsID: String = "",


    // !!!请勿直接使用，使用price_2属性！！！商品价格 单位为元(子项商品的价格)
    var price: String = "",

    // !!!请勿直接使用，使用originalPrice属性！！！商品原价 单位为元(子项商品的价格)
    var original_Price: String = "",

    // 商品封面图
    val  goodsIcon: String = "",

    // 赠与关系-结束版本
    val endVerID:String = "",
    // 赠与关系-起始版本
    val startVerID:String = "",
    // 赠与关系 - 模块ID
    val moduleID:String = "",
    // 产品id
    val inAppProductID:String = "",
    // 商品类型
    val goodsType: Int = 0,
    //关联商品Id
    val unionGoodsID:String = "",
    val moduleIDList:List<String> = emptyList(),
    // 商品内置金币信息
    @SerializedName("goodsFreeConfig")
    val goodsFreeConfig:GoodsFreeConfigBean? = null
){
    // 价格符号，未设置或为空白时使用 "¥"
    private var priceTag:String? = null

    /**
     * Because `priceTag` is declared in the class body, it is left out of `equals`, `hashCode`,
     * `copy` and `toString`.
     */
    fun setPriceTag(priceTag: String) {
        this.priceTag = priceTag
    }

    fun getPriceTag(): String {
        val priceTag = this.priceTag
        // A null, empty or whitespace-only tag falls back to "¥".
        if (priceTag.isNullOrBlank()){
            return "¥"
        }
        return priceTag
    }


    // 格式化后的价格
    val formatPrice:String
    get() {
        val price = price_2
        // Truncating to Int and subtracting detects whole values: "12.0" gives 12 - 12.0 = 0 and
        // prints "12", while "12.5" prints "12.50".
        return if(price.toInt() - price == 0.0f)
            String.format(Locale.CHINESE, "%.0f", price)
        else
            String.format(Locale.CHINESE, "%.2f", price)
    }

    // 格式化后的 原价
    val formatOriginalPrice:String
    get() {
        val originalPrice = originalPrice
        // The whole-value test works the same way as for the selling price.
        return if(originalPrice.toInt() - originalPrice == 0.0f)
            String.format(Locale.CHINESE, "%.0f", originalPrice)
        else
            String.format(Locale.CHINESE, "%.2f", originalPrice)
    }

    val price_2:Float
        get() {
        try {
            return price.toFloat()
        }catch (e:Exception){
            // Any unparsable text, including the default value, is logged and treated as 0, so
            // `formatPrice` shows "0".
            e.printStackTrace()
            return 0.0f
        }

    }

    val originalPrice:Float
        get() {
            try {
                return original_Price.toFloat()
            }catch (e:Exception){
                // The fallback works as in `price_2`, so `formatOriginalPrice` shows "0" for text
                // that does not parse.
                e.printStackTrace()
                return 0.0f
            }
        }
}
