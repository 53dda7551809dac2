/*
 * Does the same lookup as the activity list, but for broadcast receivers declared in the manifest.
 * Their names become keys with empty values, and a failed lookup is printed and returns an empty
 * map.
 */
package com.ralbetec.jalnoren.ds

import android.content.pm.PackageManager

import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages

class DebugSystemConfigGetAppInfoListClosure7 internal constructor() : ControllerMessages("receivers", "Mainfest 清单文件中所有receiver信息") {
    override fun getMessages(): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val pm = DebugSystemConfig.appContext.packageManager
        val packageName = DebugSystemConfig.appContext.packageName
        if (pm != null) {
            try {
                val pi = pm.getPackageInfo(packageName,
                        PackageManager.GET_RECEIVERS)
                if (pi != null) {
                    val acts = pi.receivers
                    if (acts != null) {
                        // Unlike the activity list, receivers are not sorted, so the map keeps the
                        // order PackageManager returns.
                        for (act in acts) {
                            map[act.name] = ""
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return map
    }
}
