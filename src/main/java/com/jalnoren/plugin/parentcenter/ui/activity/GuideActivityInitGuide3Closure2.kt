/*
 * Implements the page-change listener for guide step 3, with an empty callback.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import com.jalnoren.plugin.parentcenter.widget.guide.OnPageChangedListener

/**
 * 描述：第3步引导页监听
 */
class GuideActivityInitGuide3Closure2 : OnPageChangedListener {
    override fun onPageChanged(page: Int) {

    }
}
