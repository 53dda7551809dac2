/*
 * Builds and manages the countdown skip control for an interstitial ad. getLayoutParams pins it to
 * the top-end corner of a RelativeLayout, FrameLayout or LinearLayout container. getSkipViewLayout
 * creates a fixed-size white-on-translucent rounded TextView and keeps a reference to it.
 * handleCountdown writes the remaining seconds into that same view, so it has no effect until
 * getSkipViewLayout has run.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil

class BBInterstitialSkipView : IBaseSkipView {
    /**
     * Set by getSkipViewLayout and written by handleCountdown; if getSkipViewLayout is called
     * again, later updates go to the newest view only.
     */
    private var timeView: TextView? = null

    override fun getLayoutParams(container: ViewGroup?): ViewGroup.LayoutParams? {
        var layoutParams: ViewGroup.MarginLayoutParams? = null
        // Only these three container types get params; any other ViewGroup, or null, leaves
        // layoutParams null, so the method returns null and applies no margins.
        if (container is RelativeLayout) {

            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        } else if (container is FrameLayout) {

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.TOP or Gravity.END
        } else if (container is LinearLayout) {

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.TOP or Gravity.END
        }
        // All three container types get the same margins: 90 layout units from the top and right,
        // converted by LayoutUtil.getUnitSize and truncated to whole pixels.
        layoutParams?.apply {
            leftMargin = 0
            topMargin = LayoutUtil.getUnitSize(90f).toInt()
            rightMargin = LayoutUtil.getUnitSize(90f).toInt()
            bottomMargin = 0
        }
        return layoutParams
    }

    override fun getSkipViewLayout(context: Context): View {
        val skipView: TextView = TextView(context)
        //宽高
        skipView.apply {
            width = LayoutUtil.unit2Px(162f)
            height = LayoutUtil.unit2Px(72f)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            LayoutUtil.adapterTextSize(this, 36)
            // The background is a solid black40 shape with corner radius 36f, built onto the view
            // itself.
            ShapeBuilder
                .create()
                .solid(R.color.black40)
                .radius(36f)
                .build(this)
        }

        timeView = skipView
        return skipView
    }

    override fun handleCountdown(second: Int) {
        // The seconds are shown as given, e.g. 5 becomes "5s"; zero or negative values are not
        // filtered.
        timeView?.text = "${second}s"
    }
}
