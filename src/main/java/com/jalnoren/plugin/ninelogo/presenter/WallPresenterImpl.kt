package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.ninelogo.view.WallDataCallback

/**
 * 推荐墙的数据来自自媒体推荐（wmrecommend），它还不在构建中：墙取到空列表，只显示按钮；
 * 推荐接入后，列表映射为 WeMediaData，点击交给推荐的 clickApp
 */
class WallPresenterImpl(private val callback: WallDataCallback) : WallClickHandler {

    override fun initData() {
        callback.onDataReady(emptyList())
    }

    override fun handleClick(context: Context, data: WeMediaData, position: Int) {
    }
}
