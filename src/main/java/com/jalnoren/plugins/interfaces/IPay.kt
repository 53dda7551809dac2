package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.listeners.PayListener
import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

/**
 * GamePay 模块的接口（游戏内购）
 */
interface IPay {
    fun createPayMethodData(id: String): PayMethodData

    fun getSkuDetails(moduleIDList: List<String>?, observer: Observer<List<SkuDetailBean>>?)

    fun pay(data: PayMethodData, observer: Observer<String>?)

    /**
     * 以 PayListener 回调的支付，经 Observer 形式完成
     */
    fun pay(data: PayMethodData, listener: PayListener) {
        pay(data, listener.toObserver(data.sku))
    }

    fun queryPurchases(): List<OwnPurchaseBean>

    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?)
}
