/*
 * Routes payments either to an IThirdPay plugin picked by device and channel checks or to the
 * IPayView module from BaseModulePao, whose createDefaultModule supplies PayViewDefault. toPay
 * checks the network first. With no plugin it delegates to the module's toPayMethod or retryToPay.
 * With a plugin it wraps the caller's listener so every outcome dismisses a loading dialog and a
 * success resyncs account data.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.listeners.IVipPurchaseListener
import com.jalnoren.managers.paymethod.BBPayOrderInfo
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.managers.paymethod.PayMethodPurchasingListener
import com.jalnoren.managers.paymethod.ThirdPayListener
import com.jalnoren.plugins.interfaces.IPayView
import com.jalnoren.plugins.interfaces.IThirdPay
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.account.base.AccountManager
import kotlin.jvm.JvmStatic

object PayViewPao : BaseModulePao<IPayView>() {

    /**
     * Casts BaseModulePao's module on each read; createPayMethodData and payVipByPackageId only
     * forward to it.
     */
    @JvmStatic
    val instance: IPayView
        get() = module as IPayView

    override fun getModuleName(): String {
        return AppModuleName.PayView
    }

    override fun createDefaultModule(): IPayView {
        return PayViewDefault()
    }

    @JvmStatic
    fun createPayMethodData(id: Int): PayMethodData {
        return instance.createPayMethodData(id)
    }

    @JvmStatic
    fun payVipByPackageId(packageId: String?, iVipPurchaseListener: IVipPurchaseListener?) {
        instance.payVipByPackageId(packageId, iVipPurchaseListener)
    }

    /**
     * 支付
     */
    @JvmStatic
    fun toPay(activity: Activity, data: PayMethodData, listener: BasePayMethodListener?) {
        toPay(false, activity, data, listener)
    }

    /**
     * 重试支付
     */
    @JvmStatic
    fun retryToPay(activity: Activity, data: PayMethodData, listener: BasePayMethodListener?) {
        toPay(true, activity, data, listener)
    }

    /**
     * retryToPay true为重试支付 false为发起支付
     */
    @JvmStatic
    fun toPay(retryToPay: Boolean, activity: Activity, data: PayMethodData, listener: BasePayMethodListener?) {
        // When offline, the listener gets code 1 and a toast is shown, and no payment path runs.
        if (!NetUtil.isNetActive()) {
            listener?.payFailure(1, "网络异常，请检查网络配置")
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }
        // A device or channel that matches neither branch yields null and falls through to the
        // IPayView module.
        val plugin: IThirdPay? = when {
            DeviceUtil.isEmui() && ChannelUtil.isHuawei() -> {
                PluginUtil.getPlugin("HuaweiPay") as IThirdPay?
            }
            ChannelUtil.isOppo() -> {
                PluginUtil.getPlugin(AppModuleName.OppoPay) as IThirdPay?
            }
            else -> {
                null
            }
        }
        if (plugin == null) {
            // retryToPay only matters on this path; the plugin path below pays the same way for
            // both.
            if (retryToPay) {
                instance.retryToPay(activity, data, listener)
            } else {
                instance.toPayMethod(activity, data, listener)
            }
        } else {
            // This runs before the dialog is created, so an empty sku fails with code 0 and
            // nothing is shown; a null sku also stops here, so the later data.sku!! cannot throw.
            if (TextUtils.isEmpty(data.sku)) {
                listener?.payFailure(0, "sku为空")
                return
            }

            val loadingDialog = LoadingDialog.Builder().create(App.get().curAct)
            loadingDialog.show()

            // True only when the caller passed a PayMethodPurchasingListener; the plugin receives
            // it as isFromGame.
            var isFromGame = listener is PayMethodPurchasingListener
            var thirdPayListener = object : ThirdPayListener {
                override fun payCancel() {
                    loadingDialog.dismiss()

                    // A cancel is reported as payCancel to member listeners and as payClose to any
                    // other listener.
                    if (listener is PayMethodMemberListener) {
                        listener.payCancel()
                    } else {
                        listener?.payClose()
                    }
                }

                override fun payFailure(failureCode: Int, message: String) {
                    // Failure code 4 triggers an account resync before reporting; other codes only
                    // dismiss and forward.
                    if (failureCode == 4) {
                        AccountManager.getAccountCore().synAccountData()
                    }

                    loadingDialog.dismiss()
                    listener?.payFailure(failureCode, message)
                }

                override fun paySuccess(bbPayOrderInfo: BBPayOrderInfo?) {
                    loadingDialog.dismiss()
                    // Account data is resynced before the listener hears of the success.
                    AccountManager.getAccountCore().synAccountData()
                    listener?.paySuccess(bbPayOrderInfo)
                }
            }

            plugin.pay(isFromGame, data.productId, data.priceType, data.sku!!, thirdPayListener)
        }
    }
}
