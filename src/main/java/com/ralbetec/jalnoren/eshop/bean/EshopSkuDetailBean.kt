/*
 * Deprecated SKU model whose snake_case JSON keys map onto fields through Gson's SerializedName.
 * It can also be built from a ProductDetailBean through the companion's create.
 */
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
         * Arguments are positional, so inAppProductID fills productId. Price is turned into a
         * string. originalPrice, cornerMark and inAppProductID become "" when null or empty and
         * their string value otherwise, so a null originalPrice yields "". isExemption is always
         * true.
         */
        fun create(bean: ProductDetailBean): EshopSkuDetailBean {
            return EshopSkuDetailBean(
                bean.goodsID,
                bean.goodsName,
                bean.description,
                "${bean.price}",
                if (TextUtils.isEmpty(bean.originalPrice)) "" else "${bean.originalPrice}",
                if (TextUtils.isEmpty(bean.cornerMark)) "" else "${bean.cornerMark}",
                true,
                "${bean.getUserType()}",
                if (TextUtils.isEmpty(bean.inAppProductID)) "" else "${bean.inAppProductID}",
                bean.goodsType,
                bean.moduleIDList,
                bean.isRecommend,
                bean.isDefault,
                bean.equityInAppProductIDList,
                bean.sortIndex
            )
        }
    }

    /**
     * This is a body property, so create never sets it and it starts as false. It is not part of
     * equals or copy.
     */
    var localIsLimitFree: Boolean = false
}
