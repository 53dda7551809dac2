package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.listeners.PayListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import rx.Observer

/**
 * GooglePlayPurchases 插件 pao 层；没有插件时未付费，支付失败
 */
object GooglePlayPurchasesPao {
    val plugin: IGooglePlayPurchases?
        get() = BasePao.getPlugin(AppModuleName.GooglePlayPurchases) as IGooglePlayPurchases?

    /**
     * 已购买去广告或全部解锁
     */
    fun isAllow(): Boolean {
        val plugin = plugin ?: return false
        return plugin.isNoAd() || plugin.isUnlockAll()
    }

    fun pay(data: PayMethodData, observer: Observer<String>) {
        val plugin = plugin
        if (plugin == null) {
            observer.onError(IllegalStateException("GooglePlayPurchases 插件不存在"))
        } else {
            plugin.pay(data, observer)
        }
    }

    fun pay(data: PayMethodData, listener: PayListener) {
        pay(data, listener.toObserver(data.sku))
    }

    fun getSkuDetails(skuList: List<String>, observer: Observer<List<SkuDetailBean>?>) {
        val plugin = plugin
        if (plugin == null) {
            observer.onError(IllegalStateException("GooglePlayPurchases 插件不存在"))
        } else {
            plugin.getSkuDetails(skuList, observer)
        }
    }

    fun queryPurchases(): MutableList<OwnPurchaseBean> {
        return plugin?.queryPurchases()?.toMutableList() ?: mutableListOf()
    }

    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>) {
        val plugin = plugin
        if (plugin == null) {
            observer.onNext(emptyList())
        } else {
            plugin.queryPurchasesAsync(observer)
        }
    }
}
