/*
 * Positions the step-2 image and text row relative to the second highlight area, then makes both
 * visible. The views are read through shared AtomicReference holders when run executes, so those
 * holders must be filled by then. The list must also hold at least two highlights.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.widget.guide.HighLight
import com.jalnoren.util.LayoutUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * 描述：第2步引导页修改位置
 */
internal class GuideActivityInitGuide2Closure3x1(
    private val iv: AtomicReference<View?>,
    private val list: MutableList<HighLight>,
    private val lin: AtomicReference<View?>
) : Runnable {

    override fun run() {
        LayoutUtils.setRelativeLayoutDp(
            iv.get(),
            900f,
            360f,
            600f,
            0f,
            0f,
            0f
        )
        // 根据第二个高亮区域的顶部位置计算上边距
        val ivTopMargin =
            list[1].rect().top.toFloat() - App.getScreenInfo().ratio * 371
        // Worked example: with rect top 1000 and ratio 1.5, the margin is 1000 - 556.5 = 443.5,
        // which toInt truncates to 443. With a top smaller than 371 times the ratio, the result is
        // negative.
        val ivLayoutParams =
            iv.get()!!.layoutParams as RelativeLayout.LayoutParams
        // This is written after the helper call, so this top margin replaces any top margin the
        // helper set. The cast throws if the parent's params are not RelativeLayout.LayoutParams.
        ivLayoutParams.topMargin = ivTopMargin.toInt()
        iv.get()!!.layoutParams = ivLayoutParams
        LayoutUtils.setRelativeMargins(lin.get(), 0f, 0f, 40f, 0f)
        // Worked example: with the same top of 1000 and ratio 1.5, the row margin is 1000 - 201 =
        // 799.
        val linTopMargin =
            list[1].rect().top.toFloat() - App.getScreenInfo().ratio * 134
        val linLayoutParams =
            lin.get()!!.layoutParams as RelativeLayout.LayoutParams
        linLayoutParams.topMargin = linTopMargin.toInt()
        lin.get()!!.layoutParams = linLayoutParams

        // Both views are shown only after their margins are set.
        iv.get()!!.visibility = View.VISIBLE
        lin.get()!!.visibility = View.VISIBLE
    }
}
