package com.jalnoren.plugin.adbase.interstitial

/**
 * 插屏页面的回调：广告关闭或展示失败时结束页面
 */
interface InterstitialPageListener {
    fun onFinish()
}
