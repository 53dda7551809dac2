/*
 * Starts the debug system only in a debug build. Network logging and activity lifecycle tracking
 * run in every process, while the log manager and module registration happen only in the main
 * process.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.android.base.ModuleExistException
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.manager.DebugActivityLifecycleCallbacks
import com.ralbetec.jalnoren.ds.manager.DebugLogManager
import com.ralbetec.jalnoren.ds.manager.NetLogManager
import com.ralbetec.jalnoren.ds.utils.ApplicationUtil

object DebugSystemHelper {

    @JvmField
    var startAppTime: Long = 0L

    @JvmField
    var startAppCount: Int = 0

    @Throws(ModuleExistException::class)
    fun init() {
        if (BBHelper.isDebug()) {
            NetLogManager.init()
            if (BBHelper.isMainProcess()) {
                DebugLogManager.init()
                ModuleManager.addModule("SDK_DebugSystem", DebugSystemModule())
            }
            ApplicationUtil.getApplication()
                    .registerActivityLifecycleCallbacks(DebugActivityLifecycleCallbacks())
        }
    }
}
