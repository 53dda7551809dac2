package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试入口（开关、选项等）的基类
 */
abstract class BaseController(
    val name: String,
    val describe: String?
) : IDebugAdapter
