/*
 * Registers the game in-app purchase module and exposes the module object itself as the IPay
 * implementation. Creating pay data, paying and querying purchases are delegated to the
 * GamePayProcessor singleton, and SKU lookups to the SkuDetailsFetcher singleton. Results reach
 * callers through the RxJava observers they pass in. After SDK initialisation, the module records
 * an analytics event with the current purchase type name whenever a remote-config request reports
 * network data.
 */
package com.jalnoren.plugin.gamepay

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.config.ConfigManager
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.gamepay.manager.GamePayProcessor
import com.jalnoren.plugin.gamepay.manager.SkuDetailsFetcher
import com.jalnoren.plugins.interfaces.IPay
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import rx.Observer

/**
 * Description：内购（游戏内购）
 */
class PluginGamePay(context: Context) : AppModule<IPay>(context), IPay {

    override fun desc(): String {
        return "游戏内购支持"
    }

    override fun getModuleName(): String {
        return "GamePay"
    }

    override fun getModuleImpl(): IPay {
        // IPay calls on this module land on the delegating methods below.
        return this
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // 远程配置监听
        ConfigManager.getInstance().addRequestCallback { isNetData ->
            if (isNetData) {
                // Only callbacks with isNetData true record the event. The purchase type is read
                // when the callback runs, not when the listener is registered.
                AnalysisManager.recordEvent(
                    "Z07F9C15F_C1C0_150D_1852_71C662018F61",
                    JalnorenPayManager.getPurchaseTypeName(JalnorenPayManager.getPurchaseType())
                )
            }
        }
    }

    /**
     * 创建支付数据
     *
     * @param id 需要购买的商品 id
     */
    override fun createPayMethodData(id: String): PayMethodData {
        return GamePayProcessor.instance.createPayMethodData(id)
    }

    /**
     * 获取商品列表详情
     *
     * @param moduleIDList 需要查询的 商品列表
     * @param observer 查询回调
     */
    override fun getSkuDetails(moduleIDList: List<String>?, observer: Observer<List<SkuDetailBean>>?) {
        // A null ID list or null observer is passed through unchanged, so handling them is left to
        // the fetcher.
        SkuDetailsFetcher.instance.fetchSkuDetails(moduleIDList, observer)
    }

    /**
     * 支付
     *
     * @param data 支付数据
     * @param observer 调用结果回调
     */
    override fun pay(data: PayMethodData, observer: Observer<String>?) {
        // The observer is passed straight to the processor, so the payment result is reported by
        // the processor and not by this module.
        GamePayProcessor.instance.pay(data, observer)
    }

    /**
     * 查询历史购买订单（本地方法）
     * @return 商品列表
     */
    override fun queryPurchases(): List<OwnPurchaseBean> {
        return GamePayProcessor.instance.queryPurchases()
    }

    /**
     * 查询历史购买订单（异步）
     *
     * @param observer 商品列表回调
     */
    override fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        GamePayProcessor.instance.queryPurchasesAsync(observer)
    }
}
