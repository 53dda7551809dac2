package com.jalnoren.game.callback

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.ShopError
import com.jalnoren.bean.SkuDetailBean
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.engine.EngineCallbackManager as GameCallbackManager

/**
 * 描述：支付、查询订单、商品详情的结果回调，给游戏端（键 RESULT，JSON）
 */
object PayGameCallback {

    const val CALLBACK_PAY = "PAY_CALLBACK"
    const val CALLBACK_QUERY_PURCHASES = "QUERY_PURCHASES_CALLBACK"
    const val CALLBACK_GET_SKU_DETAILS = "GET_SKU_DETAILS_CALLBACK"
    const val CALLBACK_KEY = "RESULT"

    fun callPay(shopError: ShopError?, result: String, purchaseToken: String) {
        send(CALLBACK_PAY, mapOf("result" to result, "purchaseToken" to purchaseToken, "errorMsg" to shopError?.message))
    }

    fun callQueryPurchases(shopError: ShopError?, list: List<OwnPurchaseBean>?) {
        send(CALLBACK_QUERY_PURCHASES, mapOf("errorMsg" to shopError?.message, "list" to list))
    }

    fun callGetSkuDetails(result: String, errorMsg: String?, list: List<SkuDetailBean>?) {
        send(CALLBACK_GET_SKU_DETAILS, mapOf("result" to result, "errorMsg" to errorMsg, "list" to list))
    }

    private fun send(name: String, data: Map<String, Any?>) {
        GameCallbackManager.gameCallback(name, CALLBACK_KEY, GsonUtils.toJson(data))
    }
}
