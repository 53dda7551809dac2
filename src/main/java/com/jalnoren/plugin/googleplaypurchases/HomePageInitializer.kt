package com.jalnoren.plugin.googleplaypurchases

import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseManagerHolder

/**
 * 首页创建：读取已购商品，写入去广告、全部解锁的标记
 */
object HomePageInitializer {
    fun init() {
        PurchaseManagerHolder.instance.loadPurchasesAsync(null)
    }
}
