/*
 * Routes logging through LogUtil under one tag. The message overloads always log, while the lambda
 * overloads log only when BBHelper.isDebug() is true.
 */
package com.ralbetec.jalnoren.pc.core.helper

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 ** 日志辅助类
 **/
object LogHelper {

    private const val TAG = "[PC]"

    fun i(msg: String) {
        LogUtil.i(TAG, msg)
    }

    fun i(func: () -> String) {
        if (!BBHelper.isDebug()) {
            return
        }
        // The message is built only after the debug check, and exceptions thrown while building it
        // are printed rather than rethrown.
        try {
            LogUtil.i(TAG, func())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun e(msg: String) {
        LogUtil.e(TAG, msg)
    }

    fun e(func: () -> String) {
        if (!BBHelper.isDebug()) {
            return
        }
        try {
            LogUtil.e(TAG, func())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
