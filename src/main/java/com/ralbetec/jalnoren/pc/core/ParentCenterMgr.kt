/*
 * Registers menus and view creators with the module AppModuleManager holds under
 * "SDK_PARENT_CENTER_BASE", checked against the core IParentCenter interface, not the base one. If
 * no module there implements it, registrations are silently dropped.
 */
package com.ralbetec.jalnoren.pc.core

import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter
import com.ralbetec.jalnoren.pc.core.interfaces.IViewCreator

object ParentCenterMgr {


    fun addFragment(info: MenuUnit) {
        val baseModule = getBaseModule() ?: return
        baseModule.addFragment(info)
    }

    fun addView(iViewCreator: IViewCreator) {
        val baseModule = getBaseModule() ?: return
        baseModule.addView(iViewCreator)
    }

    private fun getBaseModule(): IParentCenter? {
        // Same key string as ParentCenterManager.SDK_PARENT_CENTER_BASE, written out literally
        // here.
        val any: Any? = AppModuleManager.get().getModule("SDK_PARENT_CENTER_BASE")
        if (any is IParentCenter) return any
        return null
    }
}
