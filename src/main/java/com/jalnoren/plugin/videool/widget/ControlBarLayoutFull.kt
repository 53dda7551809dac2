package com.jalnoren.plugin.videool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * 全屏播放的控制栏：播放/暂停按钮与进度条，播放时每秒按播放器位置更新进度
 */
class ControlBarLayoutFull @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Callback {
        fun getCurrentPosition(): Long
        fun seekTo(position: Long, fromUser: Boolean)
    }

    private val playButton = TextView(context)
    private val seekBar = SeekBar(context)
    private var callback: Callback? = null
    private val progressTask = object : Runnable {
        override fun run() {
            callback?.let { seekBar.progress = it.getCurrentPosition().toInt() }
            postDelayed(this, 1000L)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.text = "▶"
        playButton.setTextColor(0xFFFFFFFF.toInt())
        addView(playButton)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setPlayClickListener(listener: (View) -> Unit) {
        playButton.setOnClickListener(listener)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * 拖动进度条结束时跳到该位置
     */
    fun prepare() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {
                callback?.seekTo(bar.progress.toLong(), true)
            }
        })
    }

    fun startProgress(duration: Long, position: Long) {
        removeCallbacks(progressTask)
        seekBar.max = duration.coerceAtLeast(0).toInt()
        seekBar.progress = position.toInt()
        playButton.text = "❚❚"
        postDelayed(progressTask, 1000L)
    }

    fun stopProgress() {
        removeCallbacks(progressTask)
        playButton.text = "▶"
    }
}
