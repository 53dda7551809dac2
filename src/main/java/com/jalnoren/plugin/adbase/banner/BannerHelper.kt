/*
 * Ties one banner slot to one Activity, using the Activity's toString() as the key, and drives a
 * BannerProvider that may be shared with other helpers. The BannerView is built on the first show.
 * A show request either reuses an ad the provider already holds or asks it to load one. The
 * provider's load callback comes back through bannerListener, which attaches the view and renders
 * into its adLayout. Show, hide and remove each report a 1 or 0 state to the game, but only when
 * the key matches the main Activity.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.ralbetec.jalnoren.engine.EngineCallbackManager as GameCallbackManager
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Description: Banner 帮助类，主要负责 Banner 的展示与移除
 *
 */
class BannerHelper(provider: BannerProvider) : BaseHelper<BBanner, BannerProvider>(provider) {


    /**
     * Created lazily in showBanner, so it is still null after preLoad alone, which is why every
     * use is null-safe.
     */
    private var bannerView: BannerView? = null
    /**
     * Holds the Activity.toString() of the last Activity passed in. It is used to find that
     * Activity again through App and to decide whether state changes reach the game.
     */
    private var activityName: String? = null

    private val bannerListener = object : BBannerListener {
        override fun onLoad(bAdInfo: BAdInfo) {
            val activity = getActivity()
            val adLayout = bannerView?.adLayout
            // After a bare preLoad no BannerView exists yet, so this branch is skipped and the
            // load only leaves the provider holding a ready ad for a later showBanner.
            if (activity != null && adLayout != null) {
                // 添加到屏幕
                bannerView?.addBannerToActivity(activity)
                // 展示 banner
                provider.show(activity, adLayout)
                // The view becomes visible only while the provider is in show mode, which
                // hideBanner and removeBanner switch off.
                if (provider.isShowView()) {
                    // 展示UI
                    bannerView?.showBannerView()
                }
            } else {
                log("onLoad activity:${activity != null} layout:${adLayout != null}")
            }
        }


        override fun onFail(adError: AdError) {
            bannerView?.checkAdView()
        }

        override fun onShow(adInfo: BAdInfo) {
        }

        override fun onClick(adInfo: BAdInfo) {
        }

        override fun onClose(adInfo: BAdInfo) {
            // A closed ad is only hidden: BannerManager posts a hideBanner for this key and keeps
            // the helper in its map.
            BannerManager.removeBanner(activityName)
        }
    }

    /**
     * 预加载 Banner
     *
     * @param activity
     */
    fun preLoad(activity: Activity) {
        log("preLoad")
        if (!isCanLoad()) {
            log("preLoad 不满足展示条件")
            return
        } else {
            activityName = activity.toString()
            provider.preLoad(activityName!!, bannerListener)
        }
    }

    /**
     * 展示 Banner
     *
     * @param activity
     */
    fun showBanner(activity: Activity): Boolean {
        log("showBanner")
        if (!isCanLoad()) {
            log("showBanner 不满足展示条件")
            return false
        }
        activityName = activity.toString()
        if (bannerView == null) {
            log("showBanner 创建bannerView")
            bannerView = BannerView()
            bannerView!!.initView(activity)
        }
        // hasAd stays true from the first successful load until removeBanner, even while hidden. A
        // re-show therefore skips a new request and puts the existing ad back into the same
        // container.
        if (provider.hasAd()) {
            log("showBanner 现有banner生效中，继续展示")
            //添加到屏幕
            bannerView?.addBannerToActivity(activity)
            //展示UI
            bannerView?.showBannerView()
            ////把广告重新放到已经创建好的ViewGroup中
            bannerView?.adLayout?.let {
                provider.reDisplayBannerView(activity, it)
            }
        } else {
            // 展示Banner
            provider.showBanner(activityName, bannerListener)
        }
        // Reported as shown as soon as the request is accepted, before any load has finished.
        callBannerStateChange(true)
        return true
    }

    /**
     * 隐藏 Banner
     */
    fun hideBanner() {
        log("removeBanner 移除Banner")
        // 隐藏 bannerView
        bannerView?.hideBannerView()
        // BannerProvider 隐藏 BannerView
        provider.hideBannerView()
        // 通知游戏 Banner 状态
        callBannerStateChange(false)
    }

    /**
     * 移除 Banner
     *
     * @param activity
     */
    fun removeBanner(activity: Activity?) {
        // The view is detached from the Activity found by the stored key, not from the argument.
        // This happens before the provider drops its ad and the base class receives the argument.
        log("removeBanner 移除Banner")
        // 移除 bannerView
        bannerView?.removeBannerView(getActivity())
        // BannerProvider 移除 BannerView
        provider.removeBanner()
        // 销毁 Helper
        onDestroy(activity)
        // 通知游戏 Banner 状态
        callBannerStateChange(false)
    }

    /**
     * banner更新状态给游戏
     */
    private fun callBannerStateChange(isShow: Boolean) {
        val mainActivity = App.get().mainActivity
        // TextUtils.equals tolerates null, so a helper that never received an Activity reports
        // nothing, and banners on other Activities never notify the game.
        if (mainActivity != null && TextUtils.equals(activityName, mainActivity.toString())) {
            val state = if (isShow) "1" else "0"
            LogUtil.d("BANNER_SHOW_STATE", state)
            GameCallbackManager.gameCallback("BANNER_SHOW_STATE", "STATE", state)
        }
    }

    /**
     * 从 App 管理类中获取 Activity
     *
     * @return
     */
    fun getActivity(): Activity? {
        // Returns null when App no longer knows an Activity with the stored key.
        return App.get().getActivityByString(activityName)
    }

    /**
     * BannerHelper 判断是否能加载 Banner
     *
     * @return
     */
    override fun isCanLoad(): Boolean {
        // A paid user is rejected before the base class conditions are checked, so both preLoad
        // and showBanner stop here.
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            return false
        }
        return super.isCanLoad()
    }

    /**
     * 日志打印
     *
     * @param msg
     */
    override fun log(msg: String) {
        DebugHelper.logBa(msg)
    }
}
