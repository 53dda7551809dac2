package com.jalnoren.plugin.ninelogo.presenter

/**
 * 推荐墙的数据与点击
 */
interface WallClickHandler : com.jalnoren.plugin.ninelogo.handler.WallClickHandler {
    fun initData()
}
