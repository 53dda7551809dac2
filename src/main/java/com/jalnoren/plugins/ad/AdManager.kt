package com.jalnoren.plugins.ad

/**
 * Description：广告模块管理类
 */
object AdManager {

    /**
     * 激励视频
     */
    @JvmField
    var rewordVideo: IRewordVideo = IRewordVideo.DEFAULT

    /**
     * 插屏
     */
    @JvmField
    var interstitial: IInterstitial = IInterstitial.DEFAULT

    /**
     * Banner
     */
    @JvmField
    var banner: IBanner = IBanner.DEFAULT

    /**
     * Banner广告
     */
    @JvmField
    var bannerVideo: IBanner = banner
}
