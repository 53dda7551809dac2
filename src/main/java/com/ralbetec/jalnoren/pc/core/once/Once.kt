package com.ralbetec.jalnoren.pc.core.once

import android.content.Context

/**
 ** 家长中心的一次性初始化：保存应用的 Context
 **/
object Once {

    var context: Context? = null
        private set

    fun initialise(context: Context) {
        this.context = context.applicationContext
    }
}
