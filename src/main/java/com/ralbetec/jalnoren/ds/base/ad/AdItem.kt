package com.ralbetec.jalnoren.ds.base.ad

import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter

/**
 * 广告组中的一项：数据与它的说明
 */
abstract class AdItem<T>(val data: T, val desc: String) : IDebugAdapter
