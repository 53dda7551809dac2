/*
 * Lays out the step-3 guide overlay inside the drawer callback rather than in a posted runnable.
 * It finds the image, row and labels in the passed view, then anchors the image and row vertically
 * to the top of the second highlight rectangle. The list must therefore hold at least two entries,
 * or list[1] throws. The labels get fixed sizes, margins and text sizes.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.guide.HighLight
import com.jalnoren.plugin.parentcenter.widget.guide.HighLightDrawer
import com.jalnoren.util.LayoutUtils

/**
 * 描述：第3步引导高亮布局
 */
internal object GuideActivityInitGuide3Closure4 : HighLightDrawer {
    override fun drawView(
        view: View,
        list: MutableList<HighLight>
    ) {
        val lin = view.findViewById<View>(R.id.lin)
        val iv = view.findViewById<View>(R.id.iv)
        val tvKnow = view.findViewById<View>(R.id.tv_know) as TextView
        val tvPageNum = view.findViewById<View>(R.id.tv_page_num) as TextView

        LayoutUtils.setRelativeLayoutDp(iv, 900f, 360f, 556f, 0f, 0f, 0f)
        // Worked example: with rect top 900 and ratio 1.25, the margin is 900 - 547.5 = 352.5,
        // which truncates to 352.
        val ivTopMargin = list[1].rect().top.toFloat() - App.getScreenInfo().ratio * 438
        val ivLayoutParams = iv.layoutParams as RelativeLayout.LayoutParams
        // Set after the helper call so this computed value is the top margin left on the image.
        ivLayoutParams.topMargin = ivTopMargin.toInt()
        iv.layoutParams = ivLayoutParams
        LayoutUtils.setRelativeMargins(lin, 0f, 0f, 40f, 0f)
        // Worked example: with the same top of 900 and ratio 1.25, the row margin is 900 - 242.5 =
        // 657.5, which truncates to 657.
        val linTopMargin = list[1].rect().top.toFloat() - App.getScreenInfo().ratio * 194
        val linLayoutParams = lin.layoutParams as RelativeLayout.LayoutParams
        linLayoutParams.topMargin = linTopMargin.toInt()
        lin.layoutParams = linLayoutParams
        LayoutUtils.setLinearSizeOnly(tvKnow, 230f, 88f)
        LayoutUtils.setLinearMargins(tvPageNum, 34f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tvKnow, 40)
        LayoutUtils.setTextSize(tvPageNum, 36)
    }
}
