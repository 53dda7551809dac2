/*
 * Connects the module lifecycle to the shared purchase manager. After SDK init it registers three
 * fixed product IDs. Home page creation and resume go to HomePageInitializer and ResumeHandler.
 * Every SKU, pay and purchase-query call forwards to PurchaseManagerHolder.instance with the
 * caller's observer. The two entitlement checks read stored booleans directly instead of asking
 * the manager.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.content.Context

import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseManagerHolder
import com.jalnoren.plugin.googleplaypurchases.manager.ResumeHandler
import com.jalnoren.utils.SpUtil

import rx.Observer

/**
 * Description：plugin product version google play  Purchases
 */

internal class PluginGooglePlayPurchases(context : Context) : AppModule<IGooglePlayPurchases>(context),
    IGooglePlayPurchases {

    override fun desc() : String = AppModuleName.GooglePlayPurchases

    override fun getModuleName() : String = AppModuleName.GooglePlayPurchases

    /**
     * Runs the base class's handling first, then registers the product IDs. To offer a new
     * product, its ID must be added to this list.
     */
    override fun afterSDKInit() {
        super.afterSDKInit()
        //初始化商品信息
        PurchaseManagerHolder.instance.setProductIds(listOf("remove_ads", "unlock_all", "remove_ads_7days"))
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        HomePageInitializer.init()
    }

    override fun onHomePageResume() {
        super.onHomePageResume()
        ResumeHandler.onResume()
    }

    override fun getSkuDetails(skuList : List<String>, observer : Observer<List<SkuDetailBean>>?) {
        PurchaseManagerHolder.instance.fetchSkuDetails(skuList, observer)
    }

    override fun pay(data : PayMethodData, observer : Observer<String>?) {
        PurchaseManagerHolder.instance.pay(data, observer)
    }

    /**
     * Synchronous counterpart of queryPurchasesAsync; it returns whatever loadPurchases returns.
     */
    override fun queryPurchases() = PurchaseManagerHolder.instance.loadPurchases()

    override fun queryPurchasesAsync(observer : Observer<List<OwnPurchaseBean>>?) {
        PurchaseManagerHolder.instance.loadPurchasesAsync(observer)
    }

    /**
     * Both checks pass false as SpUtil's fallback, so a key that was never written yields false.
     */
    override fun isUnlockAll() = SpUtil.getBoolean("plugin_google_purchases_unlock_all", false)

    override fun isNoAd() = SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)

    /**
     * Returns this object, so the module itself serves as the IGooglePlayPurchases implementation.
     */
    override fun getModuleImpl() : IGooglePlayPurchases = this
}
