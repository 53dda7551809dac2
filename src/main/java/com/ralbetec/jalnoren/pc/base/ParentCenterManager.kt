/*
 * Forwards parent-center calls to the module AppModuleManager holds under SDK_PARENT_CENTER_BASE,
 * provided it implements IParentCenter. If no such module exists, showParentCenter does nothing
 * and isSupport returns false.
 */
package com.ralbetec.jalnoren.pc.base

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.AppModuleManager

object ParentCenterManager {

    const val SDK_PARENT_CENTER_BASE = "SDK_PARENT_CENTER_BASE"

    fun showParentCenter(activity: Activity, info: EnterInfo? = null) {
        val iParentCenter = getBaseModule() ?: return
        // A null info is replaced by a MAIN instance, which also resets the shared enterFrom to
        // MAIN.
        iParentCenter.showParentCenter(activity, info ?: EnterInfo(EnterInfo.ShowFrom.MAIN))
    }


    fun isSupport(): Boolean {
        val iParentCenter: IParentCenter = getBaseModule() ?: return false
        return iParentCenter.isSupport()
    }

    private fun getBaseModule(): IParentCenter? {
        val any: Any? = AppModuleManager.get().getModule(SDK_PARENT_CENTER_BASE)
        if (any is IParentCenter) return any
        return null
    }
}
