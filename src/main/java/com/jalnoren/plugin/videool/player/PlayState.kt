package com.jalnoren.plugin.videool.player

/**
 * 全屏播放界面的状态：加载中、播放器就绪、出错
 */
sealed class PlayState {
    class Loading : PlayState()
    class Ready : PlayState()
    class Error(val msg: String) : PlayState()
}
