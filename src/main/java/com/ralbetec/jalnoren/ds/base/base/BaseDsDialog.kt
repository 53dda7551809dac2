package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试系统中弹窗类条目的基类
 */
abstract class BaseDsDialog(val name: String) : IDebugAdapter
