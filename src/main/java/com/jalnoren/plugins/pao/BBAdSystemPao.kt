package com.jalnoren.plugins.pao

/**
 * BBAdSystem 插件 pao 层（广告网页弹窗）；没有插件时什么也不做
 */
object BBAdSystemPao {

    /**
     * BBAdSystem 模块的接口
     */
    interface IBBAdSystem {
        fun openAdWebView(title: String?, url: String?, adId: String, adOrderId: String, type: String, isLandscape: Boolean, isShowTitle: Boolean)
    }

    private val plugin: IBBAdSystem?
        get() = BasePao.getPlugin("BBAdSystem") as? IBBAdSystem

    fun openAdWebView(title: String?, url: String?, adId: String, adOrderId: String, type: String, isLandscape: Boolean, isShowTitle: Boolean) {
        plugin?.openAdWebView(title, url, adId, adOrderId, type, isLandscape, isShowTitle)
    }
}
