package com.jalnoren.plugin.videool.player

import android.os.Handler
import android.os.Looper

/**
 * 控制栏自动隐藏：按下时显示，抬起后 HIDE_DELAY 毫秒隐藏
 */
class AutoHideController(private val onShow: () -> Unit, private val onHide: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val hideTask = Runnable { onHide() }

    fun onTouchDown() {
        handler.removeCallbacks(hideTask)
        onShow()
    }

    fun onTouchUp() {
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, HIDE_DELAY)
    }

    fun release() {
        handler.removeCallbacks(hideTask)
    }

    companion object {
        const val HIDE_DELAY = 3000L
    }
}
