/*
 * Shows the remove-ads screen from the RemoveAds module when that module implements
 * IRemoveAdsView. Otherwise it buys the remove_ads product directly through GooglePlayPurchasesPao
 * and toasts the outcome.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.baseservice.R
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IRemoveAdsView
import com.jalnoren.util.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import rx.Observer

/**
 * 广告移除
 */
object RemoveAdsPao {

    fun show() {
        val module = AppModuleManager.get().getModule("RemoveAds")
        if (module is IRemoveAdsView) {
            module.show()
        } else {
            // onNext toasts success and onError toasts failure; onCompleted does nothing, so a
            // stream that completes without onNext shows no toast.
            GooglePlayPurchasesPao.pay(PayMethodData.createPurchasingData("remove_ads"), object : Observer<String> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
                }

                override fun onNext(t: String) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
                }
            })
        }
    }
}
