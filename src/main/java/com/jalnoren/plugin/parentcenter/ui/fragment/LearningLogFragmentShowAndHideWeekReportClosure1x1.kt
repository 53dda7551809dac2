/*
 * Runs the week report animation by passing the week layout, the light image and the mask view to
 * ViewAnimator.transitionToCenter, together with a scaled target size.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.util.ViewAnimator

/**
 * Describe:周动画
 */
internal class LearningLogFragmentShowAndHideWeekReportClosure1x1(val root: ViewGroup) : Runnable {

    override fun run() {
        // The target size is 542 by 494 times the app scale, truncated by toInt; a scale of 1.5
        // gives 813 by 741.
        val width = (App.getInstance().scale * 542).toInt()
        val height = (App.getInstance().scale * 494).toInt()

        // The width and height of rel_week are read at run time and passed as the last two
        // arguments.
        ViewAnimator.transitionToCenter(
            root.findViewById<RelativeLayout>(R.id.rel_week_lr),
            root.findViewById<ImageView>(R.id.img_light),
            root.findViewById<View>(R.id.view_mask),
            width, height,
            root.findViewById<RelativeLayout>(R.id.rel_week).width,
            root.findViewById<RelativeLayout>(R.id.rel_week).height
        )
    }
}
