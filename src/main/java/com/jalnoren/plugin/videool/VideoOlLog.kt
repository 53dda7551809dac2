package com.jalnoren.plugin.videool

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 视频模块日志：只在需要打印日志时才拼出消息
 */
object VideoOlLog {
    fun log(msg: () -> String) {
        LogUtil.d("VideoOl", msg())
    }
}
