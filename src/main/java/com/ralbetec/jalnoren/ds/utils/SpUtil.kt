/*
 * Stores debug-system switches as booleans in the preference file named by getSpName, using the
 * put and get calls inherited from BaseSpUtil.
 */
package com.ralbetec.jalnoren.ds.utils

import com.ralbetec.jalnoren.base.sp.BaseSpUtil

object SpUtil : BaseSpUtil() {
    private const val SPNAME: String = "debugSystemConfig"
    override fun getSpName(): String = SPNAME


    const val DEBUG_VISIBILITY_KEY: String = "DEBUG_VISIBILITY"
    const val START_APP_COUNT: String = "START_APP_COUNT"

    fun saveSwitch(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    fun getSwitch(key: String?, defaultValue: Boolean): Boolean {
        return getBoolean(key, defaultValue)
    }


    @JvmStatic
    fun isDebugVisibility(): Boolean {
        // The debug UI counts as visible until false has been saved.
        return getSwitch(DEBUG_VISIBILITY_KEY, true)
    }

    fun setDebugVisibility(value: Boolean) {
        saveSwitch(DEBUG_VISIBILITY_KEY, value)
    }

}
