/*
 * Lays out the step-1 guide overlay when the guide framework hands this drawer its inflated view.
 * It looks up the image, the text row and its two labels by id, then applies fixed size, margin
 * and text-size values to each one. Nothing here reads the highlight list, so the layout is the
 * same wherever the highlight sits.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.widget.guide.HighLight
import com.jalnoren.plugin.parentcenter.widget.guide.HighLightDrawer
import com.jalnoren.util.LayoutUtils

/**
 * 描述：第1步引导高亮布局
 */
internal object GuideActivityInitGuide1Closure3 : HighLightDrawer {
    override fun drawView(
        view: View,
        list: MutableList<HighLight>
    ) {
        val lin = view.findViewById<View>(R.id.lin)
        val iv = view.findViewById<View>(R.id.iv)
        val tvKnow = view.findViewById<View>(R.id.tv_know) as TextView
        val tvPageNum = view.findViewById<View>(R.id.tv_page_num) as TextView
        LayoutUtils.setRelativeLayoutDp(iv, 730f, 530f, 662f, 162f, 0f, 0f)
        LayoutUtils.setRelativeMargins(lin, 230f, 46f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(tvKnow, 230f, 88f)
        LayoutUtils.setLinearMargins(tvPageNum, 34f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(tvKnow, 40)
        LayoutUtils.setTextSize(tvPageNum, 36)

    }
}
