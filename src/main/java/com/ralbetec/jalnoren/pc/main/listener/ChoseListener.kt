package com.ralbetec.jalnoren.pc.main.listener

/**
 ** 确认/取消的选择回调
 **/
interface ChoseListener {
    fun confirm()

    fun cancel()
}
