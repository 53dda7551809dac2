package com.jalnoren.bean

/**
 * 支付失败的原因
 */
class ShopError(val message: String?)
