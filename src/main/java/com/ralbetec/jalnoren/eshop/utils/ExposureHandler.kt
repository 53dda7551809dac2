package com.ralbetec.jalnoren.eshop.utils

import android.view.View

/**
 * 曝光：视图挂在窗口上、窗口有焦点且可见时回调一次，离开后再次满足时再回调
 */
class ExposureHandler(private val view: View, private val onShow: () -> Unit) {
    private var attached = false
    private var focused = false
    private var visible = false
    private var shown = false

    fun onAttachedToWindow() {
        attached = true
        focused = view.hasWindowFocus()
        visible = view.isShown
        check()
    }

    fun onDetachedFromWindow() {
        attached = false
        check()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        focused = hasWindowFocus
        check()
    }

    fun onVisibilityAggregated(isVisible: Boolean) {
        visible = isVisible
        check()
    }

    private fun check() {
        val show = attached && focused && visible
        if (show && !shown) onShow()
        shown = show
    }
}
