package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * 调试系统模块（SDK_DebugSystem）
 */
class DebugSystemModule : BBModule<IDebugSystem>() {
    override fun getModuleImpl(): IDebugSystem = DebugSystemImpl

    override fun getModuleName(): String = "SDK_DebugSystem"

    override fun desc(): String = "调试系统"
}
