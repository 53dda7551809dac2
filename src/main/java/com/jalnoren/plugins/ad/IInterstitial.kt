/*
 * Declares the interstitial contract: load, check isLoaded, then show, which returns whether it
 * showed. DEFAULT never loads and its show returns false.
 */
package com.jalnoren.plugins.ad

/**
 * Description：插屏广告接口
 */
interface IInterstitial {

    /**
     * 检测广告是否加载成功
     */
    fun isLoaded(): Boolean

    /**
     * 加载广告
     */
    fun load()

    /**
     * 显示广告
     */
    fun show(isShowLoading: Boolean): Boolean


    object DEFAULT : IInterstitial {
        override fun isLoaded(): Boolean = false

        override fun load() {

        }

        override fun show(isShowLoading: Boolean): Boolean = false

    }
}
