package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseManagerHolder
import rx.Observer

/**
 * 游戏内购的商品详情，取自 Google Play 内购
 */
class SkuDetailsFetcher private constructor() {

    fun fetchSkuDetails(moduleIDList: List<String>?, observer: Observer<List<SkuDetailBean>>?) {
        PurchaseManagerHolder.instance.fetchSkuDetails(moduleIDList, observer)
    }

    companion object {
        val instance = SkuDetailsFetcher()
    }
}
