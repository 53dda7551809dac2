/*
 * Pairs a refresh key with a goods ID, so a refresh can target a single item.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

class Action {

    val key: String
    val goodsId: String

    constructor(key: String, goodsId: String) {
        this.key = key
        this.goodsId = goodsId
    }

    companion object {
        /**
         * Shared tag for refresh actions. The keys below select an item refresh of price, state
         * and price, or network change, and the tags cover refresh-all and reward results.
         */
        const val TAG = "HOME_REFRESH_ACTION"

        // search key
        const val KEY_REFRESH_ITEM = "KEY_REFRESH_ITEM"
        const val KEY_REFRESH_ITEM_PRICE = "KEY_REFRESH_ITEM_PRICE"
        const val KEY_REFRESH_ITEM_STATE_AND_PRICE = "KEY_REFRESH_ITEM_STATE_AND_PRICE"
        const val KEY_REFRESH_ITEM_WHEN_NET_CHANGE = "KEY_REFRESH_ITEM_WHEN_NET_CHANGE"

        // 刷新全部
        const val TAG_REFRESH_ALL_ITEM = "TAG_REFRESH_ALL_ITEM"

        // 奖励模式校验结果
        const val TAG_KEY_REWARD_RESULT = "TAG_KEY_REWARD_RESULT"
    }
}
