package com.jalnoren.plugin.bridge

import com.jalnoren.app.App
import com.jalnoren.plugins.ad.AdManager

/**
 * 旧版 Banner 代码到广告模块 Banner 位的桥：在当前界面展示，移除全部
 */
object BannerController {

    fun showBanner(position: Int) {
        AdManager.banner.showBanner(App.get().curAct.toString())
    }

    fun hideBanner() {
        AdManager.banner.removeAllBanner()
    }
}
