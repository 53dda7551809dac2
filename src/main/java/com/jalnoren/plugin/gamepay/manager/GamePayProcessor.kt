package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseManagerHolder
import rx.Observer

/**
 * 游戏内购的支付与订单查询，经 Google Play 内购完成
 */
class GamePayProcessor private constructor() {

    fun createPayMethodData(id: String): PayMethodData = PayMethodData.createPurchasingData(id)

    fun pay(data: PayMethodData, observer: Observer<String>?) {
        PurchaseManagerHolder.instance.pay(data, observer)
    }

    fun queryPurchases(): List<OwnPurchaseBean> = PurchaseManagerHolder.instance.loadPurchases()

    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        PurchaseManagerHolder.instance.loadPurchasesAsync(observer)
    }

    companion object {
        val instance = GamePayProcessor()
    }
}
