/*
 * Owns one placement's BBanner. It creates and configures the ad on the first request, reloads it
 * on demand, renders it into a caller's container at most once per load, and refreshes it on a
 * timer. Callers set the target Activity key and a listener through preLoad or showBanner. The
 * ad's own listener updates the loaded time and the shown flag, then forwards every event to that
 * listener. Show mode and the pause flag gate the refresh timer; when the timer expires it stops
 * itself and calls load, and that load's callbacks start the next countdown.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.util.Pair
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.superdo.magina.autolayout.util.LayoutUtil
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Description: Banner 提供类
 *
 */
class BannerProvider(placementId: Int) : BaseProvider<BBanner>(placementId) {

    /**
     * The Activity.toString() key of the target Activity, set by preLoad or showBanner. request
     * uses it to find the Activity and passes it to the ad as its scene.
     */
    private var activityName: String? = null
    /**
     * 是否展示 Banner
     */
    private var isShowView = false
    /**
     * 是否已展示当前加载的广告
     */
    private var isExplore = false
    /**
     * 是否暂停
     */
    private var isPause = false
    /**
     * 加载完成的时间，用于判断是否已有广告
     */
    private var loadedTime: Long = 0
    /**
     * BannerHelper 的 Listener
     */
    private var listener: BBannerListener? = null
    /**
     * 自动刷新订阅
     */
    private var adRefreshSubscription: Subscription? = null
    /**
     * 自动刷新计时（秒）
     */
    private var autoRefreshTime: Long = 0
    /**
     * Two retry delays of 30000 each, read by BaseProvider.
     */
    override val retryIntervals: List<Long> = arrayListOf(
        30000L,
        30000L,
    )

    /**
     * 设置是否展示
     *
     * @param isShowView
     */
    fun setShowView(isShowView: Boolean) {
        this.isShowView = isShowView
    }

    /**
     * 获取是否展示状态
     *
     * @return
     */
    fun isShowView(): Boolean {
        return isShowView
    }

    /**
     * 收到 onLoad 回调时，代表广告已经预加载好了, 下次直接使用现有缓存展示广告
     *
     * @return
     */
    fun hasAd(): Boolean {
        // loadedTime is set on every onLoad and cleared only by removeBanner, so hiding a banner
        // does not make this false.
        return loadedTime != 0L
    }

    /**
     * 预加载 Banner 数据
     *
     * @param activityName
     * @param listener
     */
    fun preLoad(activityName: String, listener: BBannerListener) {
        this.listener = listener
        this.activityName = activityName
        // Show mode is not switched on here, so a preloaded ad is loaded but not rendered, and the
        // startAutoRefresh call in onLoad returns without starting a timer.
        this.load()
    }

    /**
     * 展示Banner
     *
     * @param activityName
     * @param listener
     */
    fun showBanner(activityName: String?, listener: BBannerListener) {
        this.activityName = activityName
        this.listener = listener
        this.isShowView = true
        // With an existing ad object only the refresh timer is restarted; rendering waits for the
        // caller or the next onLoad.
        if (this.bAd == null) {
            load()
        } else {
            startAutoRefresh()
        }
    }

    /**
     * 检查是否展示 BannerView
     *
     * @param activity
     * @param container
     */
    fun show(activity: Activity, container: ViewGroup) {
        // isExplore is cleared on each onLoad, so each loaded ad reaches a container at most once,
        // and later calls do nothing until the next load.
        if (this.isShowView && !this.isExplore) {
            log("show")
            this.isExplore = true
            this.bAd?.show(activity, container)
        }
    }

    /**
     * 重新展示Banner ui
     *
     * @param activity
     * @param container
     */
    fun reDisplayBannerView(activity: Activity, container: ViewGroup) {
        // Show mode must be set before show(), because its guard checks it.
        this.isShowView = true
        startAutoRefresh()
        this.show(activity, container)
    }

    /**
     * 隐藏 BannerView
     */
    fun hideBannerView() {
        this.isShowView = false
        // The ad object and loadedTime are kept, so a later showBanner can reuse the ad.
        this.stopAutoRefresh()
    }

    /**
     * 移除 Banner
     */
    fun removeBanner() {
        this.loadedTime = 0
        this.isShowView = false
        this.stopDelayLoad()
        this.stopAutoRefresh()
        // Dropping the ad object makes the next request build and configure a new BBanner.
        this.bAd = null
        listener = null
    }


    /**
     * 创建 Banner 并请求数据
     */
    override fun request() {
        log("request")
        // Without a live Activity for the stored key, the request ends without loading.
        val activity = App.get().getActivityByString(activityName) ?: return
        if (bAd == null) {
            val banner = BBanner()
            val adParam = AdParam.Banner()
            // 320x50 is the default size; configWidthAndHeight adds per-platform size maps
            // alongside it.
            adParam.setWidth(320)
            adParam.setHeight(50)
            adParam.setDefaultBaseNativeView(null)
            // 根据横竖屏设置信息流的横竖屏
            adParam.setLandscape(!App.get().isScreenVertical)
            configWidthAndHeight(adParam)
            adParam.setScene(activityName)
            banner.setParam(adParam)
            banner.setAdPlacementId(mPlacementId)
            banner.setListener(object : BBannerListener {
                override fun onLoad(adInfo: BAdInfo) {
                    log("onLoad")
                    // Cleared before forwarding because the helper's onLoad calls show(), which
                    // renders only while isExplore is false.
                    isExplore = false
                    loadedTime = System.currentTimeMillis()
                    listener?.onLoad(adInfo)
                    startAutoRefresh()
                }

                override fun onShow(adInfo: BAdInfo) {
                    log("onShow")
                    listener?.onShow(adInfo)
                }

                override fun onFail(adError: AdError) {
                    log("onFail")
                    listener?.onFail(adError)
                    // Restarting the timer after a failure lets refresh also act as a retry while
                    // the banner is in show mode.
                    startAutoRefresh()
                }

                override fun onClick(adInfo: BAdInfo) {
                    log("onClick")
                    listener?.onClick(adInfo)
                }

                override fun onClose(adInfo: BAdInfo) {
                    log("onClose")
                    listener?.onClose(adInfo)
                }
            })
            bAd = banner
        }
        // Later requests reuse the existing object and only call load again.
        bAd?.load(activity)
    }

    /**
     * 页面停止调用
     *
     * @param activity
     */
    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        isPause = true
        stopAutoRefresh()
        // Pause always reaches the ad, while resume below reaches it only in show mode.
        bAd?.pause(activity)
    }

    /**
     * 页面激活时调用
     *
     * @param activity
     */
    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        isPause = false
        startAutoRefresh()
        if (isShowView) {
            bAd?.resume(activity)
        }
    }

    /**
     * 开始自动刷新
     */
    fun startAutoRefresh() {
        //未展示或已暂停，结束
        if (!isShowView || isPause) {
            return
        }

        //正在自动刷新，
        if (adRefreshSubscription != null && !adRefreshSubscription!!.isUnsubscribed) {
            // Only one timer runs at a time; a live subscription means a countdown is already in
            // progress.
            return
        }
        //正在加载
        if (isLoading()) {
            return
        }
        val bPlacementConfig =
            AdBaseManager.getBPlacementConfig(mPlacementId)
        //间隔时间
        val timeToLong: Long = if (bPlacementConfig == null) 0 else bPlacementConfig.refreshInterval.toLong() / 1000
        log("自动刷新:自动刷新间隔 $timeToLong s")
        // The config interval is divided by 1000 with integer division. For example, 30000 gives
        // 30 ticks, while a missing config or any value under 1000 gives 0 and no timer.
        if (timeToLong <= 0) {
            return
        }
        // Ticks arrive once a second on an RxJava background scheduler, and each one adds to
        // autoRefreshTime.
        adRefreshSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .onBackpressureDrop()
            .subscribe(
                { aLong: Long? ->
                    autoRefreshTime++
                    log("自动刷新:倒计时 $autoRefreshTime")
                    if (autoRefreshTime >= timeToLong) {
                        stopAutoRefresh()
                        // The counter is reset only here, not in stopAutoRefresh. A countdown
                        // paused at 12 of 30 therefore fires 18 ticks after it restarts.
                        autoRefreshTime = 0
                        log("自动刷新:倒计时结束触发自动刷新")
                        // The timer is already stopped, so the next countdown starts from this
                        // load's onLoad or onFail.
                        load()
                    }
                },
                { throwable: Throwable -> throwable.printStackTrace() }
            )
        //开始自动刷新后清理所有的延时加载
        cleanDelayLoad()
    }

    /**
     * 暂停自动刷新
     */
    private fun stopAutoRefresh() {
        log("自动刷新:停止自动刷新")
        if (adRefreshSubscription != null) {
            adRefreshSubscription!!.unsubscribe()
            // Clearing the reference lets the live-subscription check in startAutoRefresh pass on
            // the next call.
            adRefreshSubscription = null
        }
    }

    /**
     * 打印日志
     *
     * @param msg 日志信息
     */
    override fun log(msg: String) {
        DebugHelper.logBa(msg)
    }


    /**
     * 设置banner布局widthUtils
     *
     * @param bannerParam BannerParam
     */
    private fun configWidthAndHeight(bannerParam: AdParam.Banner) {
        // Each configured value is converted by LayoutUtil.getUnitSize and then UIUtil.px2Dip
        // before the maps are handed to the ad parameters.
        val widthMap = HashMap<Pair<AdProviderType, Int>, Int>()
        val heightMap = HashMap<Pair<AdProviderType, Int>, Int>()
        configWidthAndHeight(widthMap, heightMap)
        for (mutableEntry in widthMap.entries) {
            //计算实际宽度
            val width = LayoutUtil.getUnitSize(mutableEntry.value)
            // Replacing a value through its entry changes no keys, so it is allowed while
            // iterating.
            mutableEntry.setValue(UIUtil.px2Dip(width.toInt()))
        }
        for (entry in heightMap.entries) {
            val height = LayoutUtil.getUnitSize(entry.value)
            entry.setValue(UIUtil.px2Dip(height.toInt()))
        }
        bannerParam.setWidthMap(widthMap)
        bannerParam.setHeightMap(heightMap)
    }


    /**
     * 配置平台对应的宽高
     *
     * @param widthMap
     * @param heightMap
     */
    private fun configWidthAndHeight(
        widthMap: HashMap<Pair<AdProviderType, Int>, Int>,
        heightMap: HashMap<Pair<AdProviderType, Int>, Int>
    ) {
        //穿山甲
        widthMap[Pair(AdProviderType.CSJ, 0)] = 960
        // Keys pair a platform type with an int. This method fills entries only for CSJ, so other
        // platform types get no sizes from it.
        heightMap[Pair(AdProviderType.CSJ, 0)] = 150
        widthMap[Pair(AdProviderType.CSJ, 2)] = 960
        heightMap[Pair(AdProviderType.CSJ, 2)] = 0
    }
}
