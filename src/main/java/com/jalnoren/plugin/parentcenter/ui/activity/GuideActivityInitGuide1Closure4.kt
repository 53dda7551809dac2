/*
 * Lays out the second step-1 overlay with the same four views as the first step-1 drawer, but with
 * different placement. Here the row is given margins and the image only a size. The "know" label
 * also gets a margin of its own along with its size.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.guide.HighLight
import com.jalnoren.plugin.parentcenter.widget.guide.HighLightDrawer
import com.jalnoren.util.LayoutUtils

/**
 * 描述：第1步第二个引导高亮布局
 */
internal object GuideActivityInitGuide1Closure4 : HighLightDrawer {
    override fun drawView(
        view: View,
        list: MutableList<HighLight>
    ) {
        val lin = view.findViewById<View>(R.id.lin)
        val iv = view.findViewById<View>(R.id.iv)
        val tvKnow = view.findViewById<View>(R.id.tv_know) as TextView
        val tvPageNum = view.findViewById<View>(R.id.tv_page_num) as TextView
        // The values are fixed constants, so the row keeps the same spot whatever the highlight
        // list holds.
        LayoutUtils.setRelativeMargins(lin, 684f, 110f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(iv, 730f, 530f)
        LayoutUtils.setLinearLayoutDp(tvKnow, 230f, 88f, 82f, 0f, 0f, 0f)
        LayoutUtils.setLinearMargins(tvPageNum, 34f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tvKnow, 40)
        LayoutUtils.setTextSize(tvPageNum, 36)
    }
}
