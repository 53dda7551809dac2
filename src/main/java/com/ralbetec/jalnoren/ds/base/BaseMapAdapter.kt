package com.ralbetec.jalnoren.ds.base

/**
 * 以 Map 为数据的适配器类型；调试系统只用它做类型判断
 */
abstract class BaseMapAdapter
