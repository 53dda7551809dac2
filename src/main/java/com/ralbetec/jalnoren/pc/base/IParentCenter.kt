/*
 * Contract for a parent-center module that opens its screen and reports support.
 */
package com.ralbetec.jalnoren.pc.base

import android.app.Activity

interface IParentCenter {

    fun showParentCenter(activity: Activity, info: EnterInfo)

    fun isSupport(): Boolean
}
