package com.jalnoren.bean

/**
 * 描述：享有商品的购买信息
 */
data class OwnPurchaseBean(
    //商品id
    val sku: String,
    //购买后获得权限的module id list
    val moduleIDList: List<String>?,
) {
    //购买时间
    var purchaseTime: Long? = null

    //解锁时间
    var unlockTime: Long = 0L

    //购买类型，默认none
    var purchaseType: String = "none"

    //购买凭证
    var purchaseToken: String = ""
}
