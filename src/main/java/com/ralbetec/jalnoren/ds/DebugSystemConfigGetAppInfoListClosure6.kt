/*
 * Lists the app's declared activities for a debug controller. getMessages asks PackageManager for
 * this package's activity entries and returns their names as keys with empty values. On any
 * exception the stack trace is printed, and the returned map holds only what was added before the
 * failure.
 */
package com.ralbetec.jalnoren.ds

import android.content.pm.PackageManager

import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages

class DebugSystemConfigGetAppInfoListClosure6 internal constructor() : ControllerMessages("activities", "Mainfest 清单文件中所有Activity信息") {
    override fun getMessages(): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val pm = DebugSystemConfig.appContext.packageManager
        val packageName = DebugSystemConfig.appContext.packageName
        if (pm != null) {
            try {
                val pi = pm.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES)
                if (pi != null) {
                    val acts = pi.activities
                    if (acts != null) {
                        // The array is sorted in place, and the LinkedHashMap then keeps this
                        // sorted order in the result.
                        if (acts.size > 1) acts.sortWith(DebugSystemConfigGetAppInfoListClosure6x1())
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
