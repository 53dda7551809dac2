/*
 * Registers a module named RemoveAds whose IRemoveAdsView implementation is the module itself;
 * show opens PurchaseActivity on top of the app's current activity.
 */
package com.jalnoren.plugin.removeads

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugin.removeads.activity.PurchaseActivity
import com.jalnoren.plugins.interfaces.IRemoveAdsView
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule

class PluginRemoveAds(context: Context) : BaseAppModule<IRemoveAdsView>(context), IRemoveAdsView {

    override fun getModuleName(): String {
        return "RemoveAds"
    }

    override fun getModuleImpl(): IRemoveAdsView {
        return this
    }

    override fun desc(): String {
        return "RemoveAds"
    }

    /**
     * 显示划除广告的页面
     */
    override fun show() {
        // Launches from whichever activity App reports as current at the moment of the call.
        PurchaseActivity.launch(App.get().curAct)
    }
}
