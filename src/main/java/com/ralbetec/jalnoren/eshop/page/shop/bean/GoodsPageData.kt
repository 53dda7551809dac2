package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * 商店首页数据：各分组
 */
data class GoodsPageData(
    val areaList: List<GoodsGroupData>? = null,
) {
    fun getAreaCount(): Int = areaList?.size ?: 0
}
