package com.jalnoren.plugin.ninelogo.handler

import android.content.Context
import com.jalnoren.bean.WeMediaData

/**
 * 推荐墙中图标的点击
 */
interface WallClickHandler {
    fun handleClick(context: Context, data: WeMediaData, position: Int)
}
