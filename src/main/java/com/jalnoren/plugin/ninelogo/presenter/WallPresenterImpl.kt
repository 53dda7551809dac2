package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.ninelogo.view.WallDataCallback
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager

/**
 * 推荐墙的数据来自自媒体推荐（广告位 WELCOME_RE，最多 9 个图标）：推荐项映射为 WeMediaData，点击交给推荐的 clickApp。
 * 推荐只回答广告模块请求过的广告位；WAIT_MILLIS 内没有回答（或没有数据）时墙取到空列表，只显示按钮
 */
class WallPresenterImpl(private val callback: WallDataCallback) : WallClickHandler {

    companion object {
        const val WAIT_MILLIS = 1500L
        private const val MAX_COUNT = 9
    }

    private val recommends = HashMap<WeMediaData, RecommendsData>()
    private var delivered = false
    private val noData = Runnable { deliver(emptyList()) }

    override fun initData() {
        HandlerUtil.postTaskDelay(noData, WAIT_MILLIS)
        val config = PlaceConfig(ADPlacementIdType.WELCOME_RE, listOf(WeMediaAdParam.ImageType.LOGO), MAX_COUNT, 0, "")
        WMRCoreManager.getInstance().getData(config, object : IGetDataCallback {
            override fun success(list: List<RecommendsData>) = deliver(list)

            override fun fail(code: Int, msg: String?) = deliver(emptyList())
        })
    }

    /**
     * 只交一次：先到的数据或超时
     */
    @Synchronized
    private fun deliver(list: List<RecommendsData>) {
        if (delivered) return
        delivered = true
        HandlerUtil.cancel(noData)
        callback.onDataReady(list.map { data ->
            val bean = data.recommendsBean
            WeMediaData(bean.localImagePath, bean.tag.toString(), bean.identifier).also { recommends[it] = data }
        })
    }

    override fun handleClick(context: Context, data: WeMediaData, position: Int) {
        val recommend = recommends[data] ?: return
        JalnoRenAdStrategy.weMediaClick(WMRGsonUtil.toJson(recommend.recommendsBean), null)
    }
}
