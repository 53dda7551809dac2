/*
 * Sets up the ad strategy SDK once at startup, fetches each placement's ad settings, and decides
 * when non-splash ads are first preloaded. init fills an AdConfig with click routing, WeMedia
 * settings, debug and product id, hands it to JalnoRenAdStrategy.init, and then calls
 * requestAdConfig(true). The config callbacks store two position-keyed maps that the lookup
 * methods read, and clear them on failure. The first preload waits until both the game start and
 * the first config response have arrived, in either order. preloadAdState records this, and once
 * it reaches the success state both trigger methods return at once.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ExtendReflectUtil
import com.jalnoren.utils.MarketUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.utils.UserUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.jalnoren.plugins.pao.GoogleAdPao
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import java.util.concurrent.atomic.AtomicInteger

object AdBaseManager {

    //广告预加载状态，主要是为了解决游戏启动与广告配置请求接口的触发顺序
    private val PRELOAD_AD_STATE_NONE = 0//默认状态
    private val PRELOAD_AD_STATE_GAME_START = 1//游戏已启动
    private val PRELOAD_AD_STATE_REQUEST_CONFIG_END = 2//广告配置请求结束
    private val PRELOAD_AD_STATE_READY = 3//广告预加载必要条件已具备
    private val PRELOAD_AD_STATE_SUCCESS = 4//广告非开屏广告预加载成功
    /**
     * The state only moves forward. Config first gives NONE→REQUEST_CONFIG_END; a later game start
     * then gives READY→SUCCESS and preloads. Game start first gives GAME_START, and the config end
     * then completes it the same way. A repeated event of the same kind only re-sets its own
     * state, and READY is replaced by SUCCESS within the same call.
     */
    private val preloadAdState = AtomicInteger(PRELOAD_AD_STATE_NONE)

    /**
     * Written only by the getAds callbacks. It is null before the first success and after any
     * failure, and every lookup then treats every position as unconfigured.
     */
    internal var adMap: Map<Int, BPlacementConfig>? = null
    /**
     * Holds the placement map from the same getAds response as adMap, and both are always set or
     * cleared together.
     */
    internal var adPlacementMap: Map<Int, AdPlacement>? = null

    /**
     * Every setter runs before JalnoRenAdStrategy.init. requestAdConfig(true) comes last, so the
     * main process goes through the first-load state machine. In other processes the flag has no
     * effect, because that path never preloads.
     */
    fun init() {
        val adConfig = AdConfig()
        //开启csj多进程
        ExtraConfig.Csj.enableMultiProcess = true

        // Whether the ad SDK uses its own thread handler comes from the common config and is set
        // before JalnoRenAdStrategy.init reads adConfig.
        adConfig.setDisableThreadHandler(CommonConfig.get().disable_ad_thread_handler)
        adConfig.setDisableShowNativeTimeout(true)//不支持广告超时提示

        // Routes ad click actions to app features: parent verification, deep links, the market and
        // a web view. toApplet only logs, the download-dialog hooks do nothing, and getAdMediaBean
        // returns null.
        adConfig.setApiClickCallBack(object : AdConfig.IApiClickCallBack {
            override fun showParentCheck(
                placementId: Int,
                adID: Int,
                dialogCallBack: AdConfig.IDialogCallBack?
            ) {
                BBLogUtil.ad("showParentCheck")
                // onConfirm(false) is called only when verification succeeds. A failed
                // verification sends nothing back through dialogCallBack.
                VerifyPao.showVerify(1, 8101, placementId.toString(), object : VerifyListener {
                    override fun verifySuccessful() {
                        if (dialogCallBack != null) dialogCallBack.onConfirm(false)
                    }

                    override fun verifyFailure(isLock: Boolean) {}
                })
            }

            override fun toAppBusiness(
                deepLinkBean: AdConfig.DeepLinkBean,
                deepLinkBack: AdConfig.IDeepLinkBack?
            ) {
                //跳转深链
                BBLogUtil.ad("toAppBusiness")
                // deepLinkBack is never invoked; the link is only passed on to openProtocol.
                ExtendReflectUtil.openProtocol(deepLinkBean.deepLink, "4")
            }

            override fun toApplet(
                placementId: Int,
                adID: Int,
                type: Int,
                userName: String?,
                path: String?,
                toAppletCallBack: AdConfig.IToAppletCallBack?
            ) {
                BBLogUtil.ad("toApplet")
            }

            override fun toMarket(
                placementId: Int,
                adID: Int,
                packageName: String?,
                title: String?,
                url: String?,
                toMarketCallBack: AdConfig.IToMarketCallBack?
            ) {
                //打开商店
                BBLogUtil.ad("toMarket")
                // Only the package name reaches MarketUtil, so title and url are ignored. onClick
                // is reported right after the open call, without checking its result.
                val bean = OpenAppBean()
                bean.appKey = packageName
                MarketUtil.openRecommendApp(bean)
                if (toMarketCallBack != null) toMarketCallBack.onClick()
            }

            override fun toWebView(
                placementId: Int,
                adID: Int,
                title: String?,
                url: String?,
                isLandscape: Boolean,
                isShowTitle: Boolean,
                dotTag: String?
            ) {
                //跳转到webView弹窗
                BBLogUtil.ad("toWebView")
                BBAdSystemPao.openAdWebView(title, url, "", "", "0", isLandscape, isShowTitle)
            }

            override fun closeDownloadDialog(placementId: Int) {
            }

            override fun getAdMediaBean(placementId: Int): AdMediaBean? {
                return null
            }

            override fun showDownloadDialog(placementId: Int) {
            }
        })
        initAnalyticsEventRecorder(adConfig)
        adConfig.setScreenVertical(App.get().isScreenVertical)
        adConfig.setChannel(BBAppHelper.getChannel())
        // The business id comes from the app's manifest metadata as an Int.
        adConfig.setBusinessId(App.getMetaData().getInt("APP_BUSINESS_ID"))
        val weMediaConfig = AdConfig.WeMediaConfig()
        weMediaConfig.placeConfigList = WeMediaHelper.getInstance().getPlaceConfigList()
        weMediaConfig.defaultDataJsonFilePath =
            WeMediaHelper.getInstance().getDefaultDataJsonFilePath()
        weMediaConfig.defaultDataResourcePath =
            WeMediaHelper.getInstance().getDefaultDataResourcePath()
        weMediaConfig.runEnvironment = 1
        adConfig.setWeMediaConfig(weMediaConfig)

        adConfig.setWeMediaCallBack(object : AdConfig.WeMediaCallBack {
            override fun updateUiData(map: Map<String, String>?) {

            }

            override fun toMarket(
                placementId: Int,
                marketTag: String?,
                toMarketCallBack: AdConfig.IToMarketCallBack?
            ) {

            }

            // The SDK pulls the user's age string and the current analytics session id through
            // these getters whenever it needs them.
            override fun getAdAge(): String {
                return UserUtil.getAge4SelfAd()
            }

            override fun getAiolosSessionId(): String {
                return AiolosAnalysisManager.getInstance().getCurrentSessionId()
            }

        })
        //设置调试模式
        val debugApp = BBHelper.isDebugApp()
        adConfig.setDebug(debugApp)
        // Demo ids can only be turned on in debug builds, through the "test_ad_enable_demoid" flag
        // in the "test" preferences, which defaults to false. Release builds never call
        // setUseDemoIdForApp.
        if (debugApp) {
            val useDemoIdForApp = BBHelper.getAppContext().getSharedPreferences(
                "test",
                Context.MODE_PRIVATE
            ).getBoolean("test_ad_enable_demoid", false)
            adConfig.setUseDemoIdForApp(useDemoIdForApp)
        }
        // Picks the manifest key for the product id. Either international check wins over the
        // speakers check, and any other build uses the default key.
        var appItemKey = "and_aiolos_productid"
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            appItemKey = "and_aiolos_google_productid" //国际版串国际 productId
        } else if (ApkUtil.isSpeakersApp()) {
            appItemKey = "and_aiolos_speakers_productid"
        }
        adConfig.setProductId(App.get().METADATA.getInt(appItemKey))
        adConfig.setThirdAnalyticsEventRecorder(ThirdAnalyticsEventRecorder())

        JalnoRenAdStrategy.init(App.get(), adConfig)

        //获取上次缓存的广告策略
        JalnoRenAdStrategy.getLastAds(
            App.get(),
            object : BAdConfigsListener {
                // The cached strategy is only logged here, not stored. adMap stays null until
                // getAds answers.
                override fun success(
                    configMap: MutableMap<Int, BPlacementConfig>?,
                    placementMap: MutableMap<Int, AdPlacement>?
                ) {
                    BBLogUtil.ad("getLastAds")
                }

                override fun onFail(adError: AdError?) {

                }
            }
        )

        //在进行广告初始化后，所有进程，均进行广告配置请求
        requestAdConfig(true)
    }

    /**
     * Turns on the SDK's own statistics and installs the app's recorder for them.
     */
    private fun initAnalyticsEventRecorder(adConfig: AdConfig) {
        adConfig.setEnableOwnStat(true)
        adConfig.setAnalyticsEventRecorder(AnalyticsEventRecorder())
    }

    /**
     * 是否能加载广告
     * @return true 可以  false 不可以
     */
    fun isAdCanLoad(adPosition: Int): Boolean {
        // Checks run in order: a missing config, then an empty ad source list, then the activation
        // delay. Example: a 30-minute delay with first activation 10 minutes ago gives 600000 <
        // 1800000 ms, so it returns false. Twenty minutes later the check passes and it returns
        // true.
        val bPlacementConfig = getBPlacementConfig(adPosition)
        val adPositionLogTag = AdBaseUtil.getADPositionLogTag(adPosition)
        //后台配置为空，不加载广告
        if (bPlacementConfig == null) {
            BBLogUtil.ad("${adPositionLogTag}，后台无广告配置")
            return false
        } else if (bPlacementConfig.isEmptyAdSource) {
            BBLogUtil.ad("${adPositionLogTag}, 后台广告列表数据为空")
            return false
        } else if (bPlacementConfig.showAdAfteractivatedMinite > 0
            && System.currentTimeMillis() - AppActivateManager.appFirstActivateTime < bPlacementConfig.showAdAfteractivatedMinite * 60 * 1000
        ) {
            BBLogUtil.ad("${adPositionLogTag}，当前处于展示限制时间内")
            return false
        }

        BBLogUtil.ad("${adPositionLogTag}，后台有配置，可以加载广告")
        return true
    }

    /**
     * Only the main process reaches the preload logic. Other processes just refresh the shared
     * maps.
     */
    fun requestAdConfig(isFirstInit: Boolean = false) {
        //非主进程获取广告配置
        if (!BBHelper.isMainProcess()) {
            BBLogUtil.ad("「广告配置请求」非主进程")
            requestAdConfigForNotMainProcess()
            return
        }
        BBLogUtil.ad("请求广告配置")
        JalnoRenAdStrategy.getAds(
            BBHelper.getAppContext(),
            object : BAdConfigsListener {
                override fun success(
                    configMap: MutableMap<Int, BPlacementConfig>?,
                    placementMap: MutableMap<Int, AdPlacement>?
                ) {
                    BBLogUtil.ad("请求广告配置成功")
                    // Called before the new maps are stored, so it runs while adMap still holds
                    // the previous result.
                    GoogleAdPao.afterRequestAdInfo()
                    adMap = configMap
                    adPlacementMap = placementMap
                    if (adPlacementMap.isNullOrEmpty()) {
                        BBLogUtil.ad("getAds success adPlacementMap info error")
                    } else {
                        BBLogUtil.ad("getAds success adPlacementMap info = ${JsonUtil.toJson(adPlacementMap)}")
                    }
                    // Only the first request goes through the state machine. Every later
                    // successful refresh calls requestAdExceptSplash directly, which schedules
                    // another round of loads.
                    if (isFirstInit) {
                        tryFirstLoadAdByRequestConfig()
                    } else {
                        requestAdExceptSplash()
                    }
                }

                override fun onFail(adError: AdError) {
                    BBLogUtil.ad("请求广告配置失败：" + adError.printStackTrace())
                    // After a failure, isAdCanLoad returns false for every position until a later
                    // request succeeds.
                    adMap = null
                    adPlacementMap = null
                    BBLogUtil.ad("getAds onFail adPlacementMap info error")
                }

            }
        )
    }

    /**
     * Mirrors the main-process success and failure handling for the maps. It never calls
     * GoogleAdPao and never preloads ads.
     */
    private fun requestAdConfigForNotMainProcess() {
        JalnoRenAdStrategy.getAds(
            App.get(),
            object : BAdConfigsListener {
                override fun success(
                    configMap: MutableMap<Int, BPlacementConfig>?,
                    placementMap: MutableMap<Int, AdPlacement>?
                ) {
                    BBLogUtil.ad("「广告配置请求」请求成功")
                    adMap = configMap
                    adPlacementMap = placementMap
                    if (adPlacementMap.isNullOrEmpty()) {
                        BBLogUtil.ad("requestAdConfigForNotMainProcess success adPlacementMap info error")
                    } else {
                        BBLogUtil.ad("requestAdConfigForNotMainProcess success adPlacementMap info = ${JsonUtil.toJson(adPlacementMap)}")
                    }
                }

                override fun onFail(adError: AdError) {
                    BBLogUtil.ad("「广告配置请求」请求失败：" + adError.printStackTrace())
                    adMap = null
                    adPlacementMap = null
                    BBLogUtil.ad("requestAdConfigForNotMainProcess onFail adPlacementMap info error")
                }

            }
        )
    }

    /**
     * 在请求广告策略后，尝试加载广告（用于首次初始化后）
     */
    internal fun tryFirstLoadAdByRequestConfig() {
        if (preloadAdState.get() == PRELOAD_AD_STATE_SUCCESS) {
            return
        }
        // Example: if the game already started (GAME_START), this moves to READY and then to
        // SUCCESS below. Otherwise it records REQUEST_CONFIG_END and waits for
        // tryFirstLoadAdByGameStart.
        if (preloadAdState.get() == PRELOAD_AD_STATE_GAME_START) {
            preloadAdState.set(PRELOAD_AD_STATE_READY)
        } else {
            preloadAdState.set(PRELOAD_AD_STATE_REQUEST_CONFIG_END)
        }
        //游戏已启动且广告配置请求结束，开始预加载
        if (preloadAdState.get() == PRELOAD_AD_STATE_READY) {
            preloadAdState.set(PRELOAD_AD_STATE_SUCCESS)
            requestAdExceptSplash()
        }
    }

    /**
     * 在游戏启动后，尝试加载广告
     */
    fun tryFirstLoadAdByGameStart() {
        if (preloadAdState.get() == PRELOAD_AD_STATE_SUCCESS) {
            return
        }
        // This mirrors tryFirstLoadAdByRequestConfig, so whichever of the two runs second starts
        // the preload.
        if (preloadAdState.get() == PRELOAD_AD_STATE_REQUEST_CONFIG_END) {
            preloadAdState.set(PRELOAD_AD_STATE_READY)
        } else {
            preloadAdState.set(PRELOAD_AD_STATE_GAME_START)
        }
        //游戏已启动且广告配置请求结束，开始预加载
        if (preloadAdState.get() == PRELOAD_AD_STATE_READY) {
            preloadAdState.set(PRELOAD_AD_STATE_SUCCESS)
            requestAdExceptSplash()
        }
    }

    /**
     * 预加载除开屏以外的广告
     */
    fun requestAdExceptSplash() {
        //延迟2秒开始请求广告
        HandlerUtil.postTaskDelay({
            //禁用 插屏 角标间距
            ExtraConfig.Interstitial.disableInterstitialMargin = true
            // Paid users skip interstitial and banner preloads. The reward video is still loaded
            // 10 s after this task, which is 12 s after the call. Each call schedules its own pair
            // of delayed tasks.
            if (!BBPayHelper.isPaid()) { //付费用户 不广告
                //预加载插屏
                InterstitialHelp.load()
                //预加载banner
                AdManager.banner.preLoad()
            }

            //延迟10秒，预加载激励视频广告
            HandlerUtil.postTaskDelay({
                RewardVideoHelper.load()
            }, 10000L)

        }, 2000)
    }

    /**
     *  获取广告位的配置项<br></br>
     */
    fun getAdPlacement(adPosition: Int): AdPlacement? {
        // Returns null when no config has been stored or the position is missing.
        return adPlacementMap?.get(adPosition)
    }

    /**
     * 获取广告位的配置项<br></br>
     */
    fun getBPlacementConfig(adPosition: Int): BPlacementConfig? {
        var bPlacementConfig: BPlacementConfig? = null
        // Returns null for a null map, an empty map or a position with no entry.
        if (adMap != null && adMap?.isNotEmpty() == true) {
            bPlacementConfig = adMap?.get(adPosition)
        }
        return bPlacementConfig
    }

    /**
     * 获取热加载开屏间隔时间 <br></br>
     * @return Long 无配置或配置小于0时返回0
     */
    private fun getHotLoadSplashIntervalTime(): Long {
        // Reads the arouse time of position 1. Negative values clamp to 0, so -5 gives 0 and 3000
        // gives 3000.
        val bPlacementConfig = getBPlacementConfig(1)
        if (bPlacementConfig == null) {
            return 0
        }
        val splashCheckCardTime = bPlacementConfig.splashArouseTime
        if (splashCheckCardTime < 0) {
            return 0
        } else {
            return splashCheckCardTime.toLong()
        }
    }

    /**
     * 请求加载开屏超时时间 <br></br>
     * @return Long 无配置或配置小于0时返回0，否则为超时时间
     */
    fun getHotLoadSplashLoadTimeOut(): Long {
        // Reads the load timeout of the same position 1 config and clamps a negative value to 0 in
        // the same way. With no stored config it also returns 0.
        val bPlacementConfig = getBPlacementConfig(1)
        if (bPlacementConfig == null) {
            return 0
        }
        val splashArouseLoadTimeout = bPlacementConfig.splashArouseLoadTimeout
        return if (splashArouseLoadTimeout < 0) 0 else splashArouseLoadTimeout.toLong()
    }

}
