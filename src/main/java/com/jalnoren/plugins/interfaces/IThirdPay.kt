/*
 * Declares the contract for channel-specific payment plugins, with one pay overload reporting
 * through ThirdPayListener and another through an Rx Observer of String.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.managers.paymethod.ThirdPayListener
import rx.Observer

/**
 * 第三方平台支付方法
 */
interface IThirdPay {

    /**
     * Values for the priceType argument of the listener-based pay.
     */
    companion object {
        const val PRICE_TYPE_CONSUMABLE = 0     // 消耗性商品
        const val PRICE_TYPE_NONCONSUMABLE = 1  // 非消耗性商品
        const val PRICE_TYPE_SUBSCRIPTION = 2   // 订阅性商品
    }

    /**
     * 华为、OPPO 支付方法
     * 参数 isFromGame 是否 是游戏内购调起
     */
    fun pay(isFromGame: Boolean, productID: String, priceType: Int, sku: String, listener: ThirdPayListener)

    fun pay(goodsId: String, amount: Int, productName: String, productDesc: String, listener: Observer<String>)

}
