package com.jalnoren.listeners

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.ShopError
import com.jalnoren.managers.JalnorenPayManager
import rx.Observer

/**
 * 支付结果回调
 */
interface PayListener {
    fun onSuccess(purchaseBean: OwnPurchaseBean?, result: String?)

    fun onFail(result: String?, shopError: ShopError?)

    /**
     * Observer 形式的支付回调：onNext 为购买成功，onError 为失败（结果 "0"）
     */
    fun toObserver(sku: String?): Observer<String> = object : Observer<String> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            onFail("0", ShopError(e?.message))
        }

        override fun onNext(purchaseType: String?) {
            onSuccess(OwnPurchaseBean(sku ?: "", null), JalnorenPayManager.PURCHASE_RESULT_OK)
        }
    }
}
