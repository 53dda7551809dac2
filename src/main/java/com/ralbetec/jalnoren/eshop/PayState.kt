/*
 * Integer codes for an item's payment or availability state, numbered from -1 to 6, each value
 * distinct.
 */
package com.ralbetec.jalnoren.eshop

object PayState {

    /**
     * 默认
     */
    const val DEFAULT = -1

    /**
     * 数据为空
     */
    const val DATA_EMPTY = 0

    /**
     * 限时免费
     */
    const val LIMIT_FREE = 1

    /**
     * 会员到期
     * */
    const val VIP_USER = 2

    /**
     * 已支付
     */
    const val PURCHASED = 3

    /**
     * 未购买
     */
    const val NOT_PURCHASED = 4

    /**
     * 版本过旧，暂不支持体验
     */
    const val VERSION_OLD = 5

    /**
     * 可免费试听
     */
    const val FREE_TRY = 6
}
