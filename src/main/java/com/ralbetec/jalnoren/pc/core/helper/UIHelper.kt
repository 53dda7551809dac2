/*
 * Converts dp to pixels by density, rounding via +0.5: 10 dp at 2.75 gives 28.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Context

/**
 ** UI方面辅助操作类
 **/
object UIHelper {

    fun dp2Px(context: Context, dip: Int): Int {
        val dm = context.resources.displayMetrics
        return (dip * dm.density + 0.5f).toInt()
    }
}
