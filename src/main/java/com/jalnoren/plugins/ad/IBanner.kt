/*
 * Declares the banner ad contract, where show and remove take an activity name. DEFAULT ignores
 * every call and reports false from isCanLoad, so callers holding it never load banners.
 */
package com.jalnoren.plugins.ad

/**
 * Description：Banner广告接口
 */
interface IBanner {

    /**
     * 隐藏 所有 Banner
     */
    fun removeAllBanner()

    /**
     * 隐藏指定Activity上的广告
     */
    fun removeBanner(activityName: String)

    /**
     * 显示指定Activity上的广告
     */
    fun showBanner(activityName: String)

    /**
     * 预加载广告
     */
    fun preLoad()

    /**
     * 判断广告是否可以加载
     */
    fun isCanLoad(): Boolean

    object DEFAULT : IBanner {
        override fun removeAllBanner() {

        }

        override fun removeBanner(activityName: String) {

        }

        override fun showBanner(activityName: String) {

        }

        override fun preLoad() {

        }

        override fun isCanLoad(): Boolean = false

    }
}
