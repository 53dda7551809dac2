package com.ralbetec.jalnoren.ds.base

import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * 调试系统入口：调试系统的界面不在本构建中，页面、组件交给默认实现（不保存）
 */
object DebugSystemManager {
    @JvmStatic
    fun getInstance(): IDebugSystem = IDebugSystem.Default
}
