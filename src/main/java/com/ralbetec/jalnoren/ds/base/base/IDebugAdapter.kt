package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试系统列表中的一项
 */
interface IDebugAdapter
