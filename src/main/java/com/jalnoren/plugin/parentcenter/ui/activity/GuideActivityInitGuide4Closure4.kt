/*
 * Lays out the step-4 guide overlay from the inflated view the guide framework passes in. It uses
 * only fixed constants for the row margins, the image size and margins, and the label sizes and
 * text sizes. The highlight list is not read, so the overlay does not follow where the highlight
 * sits.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.guide.HighLight
import com.jalnoren.plugin.parentcenter.widget.guide.HighLightDrawer
import com.jalnoren.util.LayoutUtils

/**
 * 描述：第4步引导高亮布局
 */
internal object GuideActivityInitGuide4Closure4 : HighLightDrawer {
    override fun drawView(
        view: View,
        list: MutableList<HighLight>
    ) {
        val lin = view.findViewById<View>(R.id.lin)
        val iv = view.findViewById<View>(R.id.iv)
        val tvKnow = view.findViewById<View>(R.id.tv_know) as TextView
        val tvPageNum = view.findViewById<View>(R.id.tv_page_num) as TextView
        // The row's margins are set before the image's layout. Each call works on a different
        // view, so the order does not affect the result.
        LayoutUtils.setRelativeMargins(lin, 0f, 0f, 40f, 78f)
        LayoutUtils.setRelativeLayoutDp(iv, 900f, 360f, 714f, 132f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(tvKnow, 230f, 88f)
        LayoutUtils.setLinearMargins(tvPageNum, 34f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tvKnow, 40)
        LayoutUtils.setTextSize(tvPageNum, 36)
    }
}
