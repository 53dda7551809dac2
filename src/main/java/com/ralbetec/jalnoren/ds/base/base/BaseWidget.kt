package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试功能组件的基类
 */
abstract class BaseWidget : IDebugAdapter
