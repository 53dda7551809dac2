package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.vending.billing.PlayStore
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.utils.SpUtil
import rx.Observer

/**
 * Google Play 内购：商品详情、支付、已购商品；每次读取已购商品时写入去广告、全部解锁的标记
 */
class PurchaseManagerHolder private constructor() {

    private var productIds: List<String> = emptyList()

    fun setProductIds(productIds: List<String>) {
        this.productIds = productIds
    }

    /**
     * 商店在售商品的详情（未指定时为注册的商品）；不在售的商品不在列表中
     */
    fun fetchSkuDetails(skuList: List<String>?, observer: Observer<List<SkuDetailBean>>?) {
        val list = (skuList ?: productIds).mapNotNull { sku ->
            PlayStore.getPrice(sku)?.let { SkuDetailBean(sku, sku, sku, "", it, null, null) }
        }
        observer?.onNext(list)
        observer?.onCompleted()
    }

    /**
     * 支付成功时 onNext(购买类型)，失败时 onError
     */
    fun pay(data: PayMethodData, observer: Observer<String>?) {
        if (PlayStore.purchase(data.sku)) {
            loadPurchases()
            observer?.onNext(OwnPurchaseBean(data.sku, null).purchaseType)
            observer?.onCompleted()
        } else {
            observer?.onError(IllegalStateException("purchase failed: ${data.sku}"))
        }
    }

    /**
     * 已购买的本应用商品，并据此写入标记
     */
    fun loadPurchases(): MutableList<OwnPurchaseBean> {
        val owned = PlayStore.getOwned()
        SpUtil.putBoolean(KEY_NO_AD, "remove_ads" in owned || "remove_ads_7days" in owned)
        SpUtil.putBoolean(KEY_UNLOCK_ALL, "unlock_all" in owned)
        return owned.map { OwnPurchaseBean(it, null) }.toMutableList()
    }

    fun loadPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        val list = loadPurchases()
        observer?.onNext(list)
        observer?.onCompleted()
    }

    companion object {
        const val KEY_NO_AD = "PLUGIN_GOOGLEPLAYNB0_NOAD"
        const val KEY_UNLOCK_ALL = "plugin_google_purchases_unlock_all"

        val instance = PurchaseManagerHolder()
    }
}
