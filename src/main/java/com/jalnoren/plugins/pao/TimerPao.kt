package com.jalnoren.plugins.pao

import com.jalnoren.bridge.TimerBridge

/**
 * 使用时长计时（Timer 模块）pao 层
 */
object TimerPao {
    fun startTime() = TimerBridge.startTimer()

    fun stopTime() = TimerBridge.stopTimer()
}
