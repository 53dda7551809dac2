package com.ralbetec.jalnoren.ds.base

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.ds.DebugSystemImpl
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * 调试系统入口：调试启动时为 DebugSystemImpl，否则为不保存任何内容的默认实现
 */
object DebugSystemManager {
    @JvmStatic
    fun getInstance(): IDebugSystem = if (BBHelper.isDebug()) DebugSystemImpl else IDebugSystem.Default
}
