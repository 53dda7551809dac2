/*
 * Positions the step-3 image and text row relative to the second highlight area, then shows them.
 * It follows the step-2 runnable's sequence but uses a different image size and offset. Both
 * AtomicReference holders must be non-null when run executes, and list must hold at least two
 * highlights.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.widget.guide.HighLight
import com.jalnoren.util.LayoutUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * 描述：第3步引导位置修改
 */
internal class GuideActivityInitGuide3Closure3x1(
    private val iv: AtomicReference<View?>,
    private val list: MutableList<HighLight>,
    private val lin: AtomicReference<View?>
) : Runnable {

    override fun run() {
        LayoutUtils.setRelativeLayoutDp(
            iv.get(),
            730f,
            530f,
            720f,
            0f,
            0f,
            0f
        )
        // 根据第二个高亮区域的顶部位置计算上边距
        val ivTopMargin =
            list[1].rect().top.toFloat() - App.getScreenInfo().ratio * 558f
        // Worked example: with rect top 1200 and ratio 2, the margin is 1200 - 1116 = 84. A top
        // below 558 times the ratio gives a negative margin.
        val ivLayoutParams =
            iv.get()!!.layoutParams as RelativeLayout.LayoutParams
        // Assigned after the helper call, so this top margin replaces whatever the helper left.
        ivLayoutParams.topMargin = ivTopMargin.toInt()
        iv.get()!!.layoutParams = ivLayoutParams
        LayoutUtils.setRelativeMargins(lin.get(), 0f, 0f, 40f, 0f)
        // Worked example: with the same top of 1200 and ratio 2, the row margin is 1200 - 268 =
        // 932.
        val linTopMargin =
            list[1].rect().top.toFloat() - App.getScreenInfo().ratio * 134
        val linLayoutParams =
            lin.get()!!.layoutParams as RelativeLayout.LayoutParams
        linLayoutParams.topMargin = linTopMargin.toInt()
        lin.get()!!.layoutParams = linLayoutParams

        // The views appear only once both top margins are in place.
        iv.get()!!.visibility = View.VISIBLE
        lin.get()!!.visibility = View.VISIBLE
    }
}
