/*
 * Central entry point for the shop module. It holds the host's ShopCallback and tracks whether the
 * shop centre is open. It clears remote data and posts refresh actions on RxBus under
 * HOME_REFRESH_ACTION. It also starts the shop, detail and transaction-records screens.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.utils.RxBus

object ShopManager {
    private var isInShopCenter = false
    fun isInShopCenter(): Boolean {
        return isInShopCenter
    }

    fun setShopCenterState(open: Boolean) {
        isInShopCenter = open
    }

    fun isInternationalApp() = BBAppHelper.isInternationalApp()

    /**
     * 清除缓存数据
     */
    fun clearData() {
        //如果主工程没有时，需要使用该方法清除缓存
        if (callback?.hasCache() == false) {
            // Runs only when a callback is set and its hasCache returns false. With no callback
            // the check is null, not false, so only clear() below runs.
            EshopRemoteManager.INSTANCE.clearHomePageData()
        }
        EshopRemoteManager.INSTANCE.clear()
    }

    var callback: ShopCallback? = null
        private set

    fun setCallback(callback: ShopCallback) {
        this.callback = callback
    }

    /**
     * Refreshes every item through TAG_REFRESH_ALL_ITEM, while the overload below targets one
     * goods id.
     */
    fun refreshData() = RxBus.get()
        .post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", "TAG_REFRESH_ALL_ITEM"))

    fun refreshData(goodsId: String) = RxBus.get()
        .post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", goodsId))

    fun refreshDataWhenNetChange() =
        RxBus.get().post(
            "HOME_REFRESH_ACTION",
            Action("KEY_REFRESH_ITEM_WHEN_NET_CHANGE", "TAG_REFRESH_ALL_ITEM")
        )

    fun openShopActivity(activity: Activity, info: EshopConfigBean?) = EshopActivity.toActivity(activity, info)

    fun openShopDetailActivity(activity: Activity, info: EshopConfigBean?) = EshopDetailActivity.toActivity(activity, info)

    /**
     * The map is serialised with Gson and passed as a JSON string in the json extra.
     */
    fun openShopRecordsActivity(activity: Activity, info: Map<String, List<String>>) =
        activity.startActivity(
            Intent(activity, TransactionRecordsActivity::class.java)
                .apply { putExtra("json", Gson().toJson(info)) }
        )
}
