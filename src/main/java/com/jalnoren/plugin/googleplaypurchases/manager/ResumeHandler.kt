package com.jalnoren.plugin.googleplaypurchases.manager

/**
 * 首页回到前台：重新读取已购商品，改写去广告、全部解锁的标记
 */
object ResumeHandler {
    fun onResume() {
        PurchaseManagerHolder.instance.loadPurchases()
    }
}
