/*
 * Shows a module's name, with its description and release time on extra lines when present.
 * getModuleData builds that information once per ControllerModule through ModuleManager and caches
 * it in moduleData. Any exception during the lookup is swallowed, so the card still shows at least
 * the key and any fields filled before the failure.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.data.DsModuleData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.utils.DsBuildConfigUtil

/**
 * 模块版本
 */

class ControllerModuleViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.ds_adapter_controller_module) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerModule) return
        val dsModuleData = getModuleData(data)

        // For example, a name with a description and a release time gives three lines: the name,
        // then the description, then the time. If both extras are empty, only the name is shown.
        var name = dsModuleData.name

        if (!dsModuleData.desc.isNullOrEmpty()) {
            name += "\n" + dsModuleData.desc
        }
        if (!dsModuleData.releaseTime.isNullOrEmpty()) {
            name += "\n" + dsModuleData.releaseTime
        }
        itemView.findViewById<TextView>(R.id.tvName).text = name
    }

    /**
     * Returns the cached DsModuleData when present. Otherwise it builds one named after the key,
     * fills it from the module and caches it.
     */
    fun getModuleData(data: ControllerModule): DsModuleData {
        val tag = data.moduleData
        if (tag is DsModuleData) return tag
        val dsModuleData = DsModuleData()
        dsModuleData.name = data.key

        try {
            // If the module cannot be cast to BBModule<*>, an exception is thrown and the catch
            // below leaves only the name set.
            val module = ModuleManager.getBaseModule(data.key) as BBModule<*>
            dsModuleData.desc = module.desc()
            dsModuleData.simpleName = module.javaClass.simpleName
            dsModuleData.javaName = module.javaClass.name
            // Three simple names map to fixed packages. Any other class uses its full name with
            // "." plus the simple name removed, so "a.b.FooPlugin" gives "a.b".
            dsModuleData.buildConfigPath = when (dsModuleData.simpleName) {
                "PluginBase" -> {
                    "com.jalnoren"
                }
                "PluginPlatformSystem" ->{
                    //平台com.jalnoren.bbmodule.system.jni
                    "com.jalnoren.bbmodule.system.jni"
                }
                "PluginBaseService" ->{
                    //平台com.jalnoren.baseservice
                    "com.jalnoren.baseservice"
                }
                else -> {
                    dsModuleData.javaName?.replace("." + dsModuleData.simpleName, "")
                }
            }
            // The release time is read through that package path.
            dsModuleData.releaseTime = DsBuildConfigUtil.getReleaseTime(dsModuleData.buildConfigPath)
            // sdkVersions is stored as JSON only when the module returns a non-empty value.
            if(!module.sdkVersions.isNullOrEmpty()){
                dsModuleData.sdkVersions = JsonUtil.toJson(module.sdkVersions)
            }
        } catch (e: Exception) {

        }

        // The result is cached even after a failed lookup, so later binds do not retry it.
        data.moduleData = dsModuleData
        return dsModuleData
    }
}
