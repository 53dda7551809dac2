package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * 商店首页的一个分组：类型 1 为顶部 banner，其余为商品网格
 */
data class GoodsGroupData(
    val areaID: String = "",
    val areaName: String = "",
    val areaType: Int = 0,
    val items: List<GoodsData> = emptyList(),
) {
    fun isBanner() = areaType == 1
}
