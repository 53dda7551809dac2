package com.jalnoren.plugin.ninelogo.view

import com.jalnoren.bean.WeMediaData

/**
 * 推荐墙的数据已取到
 */
interface WallDataCallback {
    fun onDataReady(dataList: List<WeMediaData>)
}
