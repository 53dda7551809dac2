package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.WeMediaData

/**
 * GoogleAd 插件 pao 层；没有插件时什么也不做
 */
object GoogleAdPao {

    /**
     * GoogleAd 模块的接口
     */
    interface IGoogleAd {
        fun afterRequestAdInfo()

        fun showNineLogoRecommend(list: List<WeMediaData>)
    }

    private val plugin: IGoogleAd?
        get() = BasePao.getPlugin(AppModuleName.GoogleAd) as? IGoogleAd

    /**
     * 广告配置请求成功之后
     */
    fun afterRequestAdInfo() {
        plugin?.afterRequestAdInfo()
    }

    /**
     * 9Logo 墙展示了这些推荐应用
     */
    fun showNineLogoRecommend(list: List<WeMediaData>) {
        plugin?.showNineLogoRecommend(list)
    }
}
