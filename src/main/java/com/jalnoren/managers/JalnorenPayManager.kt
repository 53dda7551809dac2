/*
 * Routes payment work to the GamePay module when it implements IPay, and otherwise to
 * GooglePlayPurchasesPao, forwarding each result to the game through PayGameCallback. It also
 * reports pay success or failure to the engine by event name. It reads the reward purchase type
 * and unlock time from matrix_Overseas_Reward_Config and maps purchase types to display names. SKU
 * details come from ShopPao when a shop exists and from the plugin otherwise.
 */
package com.jalnoren.managers

import android.text.TextUtils
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.config.ConfigManager
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.listeners.PayListener
import com.jalnoren.bean.ShopError
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.ShopPao
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.engine.EngineCallbackManager as GameCallbackManager
import org.json.JSONObject
import rx.Observer

object JalnorenPayManager {

    /**
     * Purchase-type values, matching the rewardType config read by getPurchaseType and the cases
     * of getPurchaseTypeName.
     */
    const val PURCHASE_TYPE_NONE = "none"
    const val PURCHASE_TYPE_ONCE = "once"
    const val PURCHASE_TYPE_ONE_DAY = "oneDay"
    const val PURCHASE_TYPE_FOREVER = "forever"
    const val PURCHASE_TYPE_TIME_LIMIT = "timeLimit"
    const val PURCHASE_TYPE_TIME_UNLOCK = "timeUnlock"

    const val PURCHASE_RESULT_OK: String = "1"
    const val PURCHASE_RESULT_OWN: String = "2"
    const val PURCHASE_RESULT_VIP: String = "3"
    const val PURCHASE_RESULT_LIMIT_FREE: String = "4"
    const val PURCHASE_RESULT_TRY: String = "5"

    /**
     * Returns whatever module is registered as "GamePay". Callers use it only after an is IPay
     * check and otherwise fall back to GooglePlayPurchasesPao or null.
     */
    fun getPlugin(): Any? {
        return ModuleManager.getModule("GamePay", IPay::class.java)
    }

    fun queryPurchasesAsync() {
        val listener = object : Observer<List<OwnPurchaseBean>> {
            override fun onCompleted() {
            }

            // On failure the game still gets a list, taken from the synchronous queryPurchases
            // path.
            override fun onError(e: Throwable?) {
                PayGameCallback.callQueryPurchases(null, queryPurchases())
            }

            override fun onNext(list: List<OwnPurchaseBean>?) {
                PayGameCallback.callQueryPurchases(null, list)
            }
        }

        val plugin = getPlugin()
        if (plugin is IPay) {
            plugin.queryPurchasesAsync(listener)
        } else {
            GooglePlayPurchasesPao.queryPurchasesAsync(listener)
        }
    }

    fun queryPurchases(): MutableList<OwnPurchaseBean> {
        val plugin = getPlugin()
        return if (plugin is IPay) {
            // Copied into a mutable list to match the return type the Google Play path gives.
            plugin.queryPurchases().toMutableList()
        } else {
            GooglePlayPurchasesPao.queryPurchases()
        }
    }

    fun pay(data: PayMethodData) {
        val listener: PayListener = object : PayListener {
            override fun onSuccess(purchaseBean: OwnPurchaseBean?, result: String?) {
                // Both result and purchaseBean must be non-null here; a null from the payer throws
                // a NullPointerException.
                PayGameCallback.callPay(null, result!!, purchaseBean!!.purchaseToken)
            }

            override fun onFail(result: String?, shopError: ShopError?) {
                // Failures pass an empty purchase token; result must still be non-null.
                PayGameCallback.callPay(shopError, result!!, "")
            }
        }

        val plugin = getPlugin()
        if (plugin is IPay) {
            plugin.pay(data, listener)
        } else {
            GooglePlayPurchasesPao.pay(data, listener)
        }
    }

    fun createPayMethodData(id: String): PayMethodData? {
        val plugin = getPlugin()
        return if (plugin is IPay) {
            plugin.createPayMethodData(id)
        } else {
            // Without an IPay plugin no pay data can be built, so callers get null.
            null
        }
    }

    fun callbackPayFail() {
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_FAIL", "RESULT", "")
    }

    fun callbackPaySucceed(purchaseType: String) {
        val json = JSONObject()
        // The payload looks like {"paySType":"oneDay"} for the default purchase type.
        json.put("paySType", purchaseType)
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", json.toString())
    }

    fun getPurchaseType(): String {
        return ConfigManager.getInstance().getConfig(
            "matrix_Overseas_Reward_Config", "rewardType", PURCHASE_TYPE_ONE_DAY, String::class.java
        )
    }

    fun getUnlockTime(): Long {
        // The default is "10" as a string, and an empty config also gives 10. A value like "30"
        // gives 30, while a non-numeric value makes toLong throw NumberFormatException.
        val config = ConfigManager.getInstance().getConfig("matrix_Overseas_Reward_Config", "unlockTime", 10L.toString(), String::class.java)
        return if (TextUtils.isEmpty(config)) {
            10L
        } else {
            config.toLong()
        }
    }

    fun getPurchaseTypeName(purchaseType: String): String {
        // Unlisted types, including timeUnlock, fall through to the raw value, so "timeUnlock"
        // returns "timeUnlock".
        return when (purchaseType) {
            PURCHASE_TYPE_NONE -> "无广告"
            PURCHASE_TYPE_ONCE -> "单次"
            PURCHASE_TYPE_ONE_DAY -> "一天"
            PURCHASE_TYPE_FOREVER -> "永久"
            PURCHASE_TYPE_TIME_LIMIT -> "限时免费"
            else -> purchaseType
        }
    }

    fun getSkuDetails(moduleIDList: List<String>) {
        if (ShopPao.hasShop()){
            // The shop path ignores moduleIDList and always reports status "1".
            ShopPao.getSkuDetail(false) {
                PayGameCallback.callGetSkuDetails("1", null, it)
            }
        }else {
            val plugin = getPlugin()
            if (plugin is IPay) {
                plugin.getSkuDetails(moduleIDList, object : Observer<List<SkuDetailBean>> {
                    // Status "0" with the exception message marks failure; "1" with the list marks
                    // success.
                    override fun onError(e: Throwable) {
                        //失败回调
                        PayGameCallback.callGetSkuDetails("0", e.message, null)
                    }

                    override fun onNext(skuDetailBeanList: List<SkuDetailBean>) {
                        //成功回调
                        PayGameCallback.callGetSkuDetails("1", null, skuDetailBeanList)
                    }

                    override fun onCompleted() {}
                })
            }
        }
    }

}
