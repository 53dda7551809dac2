package com.ralbetec.jalnoren.eshop.page.record.bean

/**
 * 一条购买记录：商品（SKU）与其解锁的模块
 */
class GoodsOrderBean(val key: String, val moduleIDList: MutableList<String>)
