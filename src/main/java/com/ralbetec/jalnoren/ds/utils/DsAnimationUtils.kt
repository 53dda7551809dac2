/*
 * Adds a press effect to views: a touch listener shrinks the view while it is pressed and restores
 * its size on release or cancel.
 */
package com.ralbetec.jalnoren.ds.utils

import android.view.MotionEvent
import android.view.View

object DsAnimationUtils {
    private val scaleValue: Float = 0.9f

    /**
     * 设置缩放动画执行时长，默认100毫秒
     */
    private val scaleDuration: Long = 100L

    /**
     * 为View增加触摸点击缩放效果
     *
     * @param view
     */
    fun addScaleTouch(view: View) {
        view.setOnTouchListener(OnScaleTouchListener())
    }

    class OnScaleTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            // A zero scale or duration turns the effect off.
            if (scaleValue == 0f || scaleDuration == 0L) {
                return false
            }
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each half of the press takes half the duration, so 100 ms gives 50 ms down
                    // and 50 ms up.
                    view.animate().scaleX(scaleValue).scaleY(scaleValue)
                        .setDuration(scaleDuration / 2).start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(
                        scaleDuration / 2
                    ).start()
                }
            }
            // The event is never consumed, so the view's normal click handling still runs.
            return false
        }
    }
}
