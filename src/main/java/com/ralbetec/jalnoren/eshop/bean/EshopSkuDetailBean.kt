package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

@Deprecated("没用了")
data class EshopSkuDetailBean constructor(
    val id: Int,
    val name: String,
    val desc: String,
    val price: String,
    @SerializedName("original_price") val originalPrice: String?,
    @SerializedName("corner_desc") val cornerDesc: String?,
    @SerializedName("is_exemption") val isExemption: Boolean?,
    @SerializedName("user_type") val userType: String?,
    @SerializedName("product_id") var productId: String = "0",
    val goodsType: Int = 0,
    val moduleIDList: List<String>?,
    val isRecommend: Int = 0,
    val isDefault: Int = 0,
    val equityInAppProductIDList: List<String>?,
    val sortIndex: Int
) {
    companion object {
        /**
         * Empty or null original price, corner mark and in-app product ID become "", so those
         * fields are never null here; isExemption is always set to true.
         */
        fun create(bean: ProductDetailBean): EshopSkuDetailBean {
            return EshopSkuDetailBean(
                bean.getGoodsID(),
                bean.getGoodsName(),
                bean.getDescription(),
                "${bean.getPrice()}",
                if (TextUtils.isEmpty(bean.getOriginalPrice())) "" else "${bean.getOriginalPrice()}",
                if (TextUtils.isEmpty(bean.getCornerMark())) "" else "${bean.getCornerMark()}",
                true,
                "${bean.getUserType()}",
                if (TextUtils.isEmpty(bean.getInAppProductID())) "" else "${bean.getInAppProductID()}",
                bean.getGoodsType(),
                bean.getModuleIDList(),
                bean.isRecommend(),
                bean.isDefault(),
                bean.getEquityInAppProductIDList(),
                bean.getSortIndex()
            )
        }
    }

    /**
     * Not a constructor parameter, so copies and equality checks always start from false.
     */
    var localIsLimitFree: Boolean = false
}
