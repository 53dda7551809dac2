/*
 * Acts as the ad module that plugs into the app's module and engine lifecycles. initSDK registers
 * the module as an engine listener and fills AdManager's banner, bannerVideo, interstitial and
 * rewordVideo slots. These objects delegate to BannerManager, InterstitialHelp and
 * RewardVideoHelper, with banner placements 17 and 41 and reward video placement 23. afterSDKInit
 * activates the app, initializes AdBaseManager and, in the main process only, builds the debug
 * page. Activity pause, resume and destroy go to BannerManager; background and foreground go to
 * JalnoRenAdStrategy; game load triggers the first ad load.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import com.jalnoren.plugin.adbase.banner.BannerManager
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.rewardvideo.PlaySoundManager
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.ad.IBanner
import com.jalnoren.plugins.ad.IInterstitial
import com.jalnoren.plugins.ad.IRewordVideo
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.engine.EngineListener
import com.ralbetec.jalnoren.baseservice.engine.EngineManager
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule

/**
 * Describe:广告的核心插件
 */
class PluginAdBase(context: Context) : BaseAppModule<Any>(context), IAdBase, EngineListener {
    override fun afterSDKInit() {
        super.afterSDKInit()
        // AppActivateManager.activate runs before AdBaseManager.init.
        AppActivateManager.activate()
        AdBaseManager.init()
        // Only the main process registers the debug page and its ad groups.
        if (BBHelper.isMainProcess()) {
            DebugHelper.createDebugSystemPage()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        BannerManager.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        BannerManager.onResume(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Banner cleanup runs before super here, whereas pause and resume call super first.
        BannerManager.onDestroy(activity)
        super.onActivityDestroyed(activity)
    }

    /**
     * This asks AdBaseManager on every call, unlike the banner objects, which keep the answer from
     * when they were created.
     */
    override fun isAdCanLoad(placementId: Int): Boolean {
        return AdBaseManager.isAdCanLoad(placementId)
    }

    override fun autoRegister(): Boolean {
        return true
    }

    override fun getModuleImpl(): Any = this
    override fun getModuleName(): String = "AdBase"

    override fun desc(): String {
        return "广告基础组件"
    }

    /**
     * Each inject call replaces whatever AdManager held in that slot.
     */
    override fun initSDK() {
        EngineManager.addListener(this)
        injectionBanner()
        injectionBannerVideo()
        injectionInterstitial()
        injectionRewordVideo()
    }

    override fun onAppBackground() {
        super.onAppBackground()
        JalnoRenAdStrategy.onBackground()
    }

    override fun onAppForeground() {
        super.onAppForeground()
        JalnoRenAdStrategy.onForeground()
    }

    override fun onGameLoaded() {
        // Kotlin needs the EngineListener qualifier to choose which supertype's onGameLoaded runs,
        // and the game-start ad load follows it.
        super<EngineListener>.onGameLoaded()
        AdBaseManager.tryFirstLoadAdByGameStart()
    }

    override fun requestAdConfig() {
        AdBaseManager.requestAdConfig(false)
    }

    override fun sendDataWhenExit(iadSendDataCallback: IADSendDataCallback) {
        // onFinish runs only when JalnoRenAdStrategy calls this completion lambda.
        JalnoRenAdStrategy.sendDataWhenExit(BBHelper.getAppContext()) {
            iadSendDataCallback.onFinish()
        }
    }

    private fun injectionBanner() {
        AdManager.banner = object : IBanner {
            val placementId: Int = 17
            // This is evaluated once, when initSDK creates the object, and isCanLoad returns that
            // stored value from then on.
            private val canLoad = AdBaseManager.isAdCanLoad(17)

            override fun isCanLoad(): Boolean {
                return canLoad
            }

            override fun preLoad() {
                BannerManager.preLoad(placementId)
            }

            // These calls take no placement, so removing through bannerVideo reaches the same
            // BannerManager methods as removing through banner.
            override fun removeAllBanner() {
                BannerManager.removeAllBanner()
            }

            override fun removeBanner(activityName: String) {
                BannerManager.removeBanner(activityName)
            }

            override fun showBanner(activityName: String) {
                BannerManager.showBanner(placementId, activityName)
            }
        }
    }

    private fun injectionBannerVideo() {
        AdManager.bannerVideo = object : IBanner {
            val placementId: Int = 41
            // Like the banner object, this captures the answer for placement 41 once, at creation.
            private val canLoad = AdBaseManager.isAdCanLoad(41)

            override fun isCanLoad(): Boolean {
                return canLoad
            }

            // The body is empty, so placement 41 reaches BannerManager only through showBanner.
            override fun preLoad() {

            }

            override fun removeAllBanner() {
                BannerManager.removeAllBanner()
            }

            override fun removeBanner(activityName: String) {
                BannerManager.removeBanner(activityName)
            }

            override fun showBanner(activityName: String) {
                BannerManager.showBanner(placementId, activityName)
            }
        }
    }

    private fun injectionInterstitial() {
        AdManager.interstitial = object : IInterstitial {
            override fun isLoaded(): Boolean = InterstitialHelp.isLoaded()

            override fun load() {
                InterstitialHelp.load()
            }

            // The result is InterstitialHelp's return value, passed through unchanged.
            override fun show(isShowLoading: Boolean): Boolean {
                return InterstitialHelp.show(isShowLoading)
            }
        }
    }

    private fun injectionRewordVideo() {
        AdManager.rewordVideo = object : IRewordVideo {
            override fun isLoaded(): Boolean = RewardVideoHelper.isLoaded()
            override fun isOpen(): Boolean {
                    val adPlacement = AdBaseManager.getAdPlacement(23)
                    // The result is true only if placement 23 exists and has at least one unit. A
                    // missing placement makes the list null, isNullOrEmpty returns true, and the
                    // result is false.
                    return !adPlacement?.adUnitList.isNullOrEmpty()
                }

            override fun load() {
                RewardVideoHelper.load()
            }

            override fun show(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean) {
                // Unlike load, the show call is handed to UIUtil.postTaskSafely instead of being
                // made inline.
                UIUtil.postTaskSafely {
                    RewardVideoHelper.show(isOpenNetworkValidation, isOpenTrafficValidation)
                }
            }

            override fun stopSound() {
                PlaySoundManager.stopSound()
            }

            override fun show() {
                // The no-argument form turns both network and traffic validation off.
                show(false, false)
            }
        }
    }
}
