/*
 * Records when the app was first activated, which is persisted in shared preferences, and when the
 * current launch began; activate() must run before either time is read, or both stay 0.
 */
package com.jalnoren.plugin.adbase.core

import com.jalnoren.plugin.adbase.utils.AdBaseSpUtils

object AppActivateManager {
    /** app 首次激活的时间*/
    var appFirstActivateTime: Long = 0
        private set

    /** app 每次启动的时间 */
    var appLaunchTime: Long = 0
        private set

    /** 应用激活方法 */
    fun activate() {
        appFirstActivateTime = AdBaseSpUtils.getLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", -1)
        // -1 marks a missing key, so only the first activation stores the current time and later
        // launches keep that stored value.
        if (appFirstActivateTime == -1L) {
            appFirstActivateTime = System.currentTimeMillis()
            AdBaseSpUtils.putLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", appFirstActivateTime)
        }
        appLaunchTime = System.currentTimeMillis()
    }
}
