/*
 * Decides whether an interstitial may be shown and then starts it. show(Boolean) first checks
 * isLoaded(), then opens a bridge activity with a loading flag computed from config and install
 * age. showByBridge picks one of three paths: the debug test page, a native page activity, or the
 * provider's own show with a page listener. The provider, held by the base class, owns the ad
 * object and the listener, and onDestroy drops that listener.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent

import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.interstitial.activity.AdTestActivity
import com.jalnoren.util.TimeUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.baseservice.BBAppHelper

/**
 * @describe 插屏帮助类
 */
object InterstitialHelp : BaseHelper<BInterstitial, InterstitialProvider>(
    InterstitialProvider()
) {

    /**
     * Order matters: debug mode passes even when the provider's post-launch time limit would
     * block, and the base readiness check only runs once that limit has passed.
     */
    override fun isLoaded(): Boolean {
        //Debug模式下，不判断provider里的BInterstitial实例、仅判断debug的标记位
        if (DebugHelper.isInterstitialDebugMode) {
            return true
        }

        //展示时长控制
        if (!provider.isCanShow()) {
            return false
        }

        return super.isLoaded()
    }

    /**
     * A paid user never loads interstitials; otherwise the base class decides.
     */
    override fun isCanLoad(): Boolean {
            if (BBPayHelper.isPaid()) {
                log("已经付费不展示广告")
                return false
            }
            return super.isCanLoad()
        }

    /**
     * Example with isShowLoading true: limitDay 0 gives false; limitDay 3 on a first install
     * started 1 day ago gives true, and 5 days ago gives false. A negative limitDay or a non-first
     * install returns the input unchanged. A false input always stays false.
     */
    private fun handleIsShowLoading(isShowLoading: Boolean): Boolean {
        if (isShowLoading) {
            //所有广告都不出loading
            val limitDay = CommonConfig.get().interstitialLoadingDisplayDays
            if (limitDay == 0) {
                return false
            } else if (limitDay > 0 && BBAppHelper.getAppStartInfo().isFirstInstall()) {
                val firstInstallDay = TimeUtil.daySub(
                    System.currentTimeMillis(),
                    BBAppHelper.getAppStartInfo().getFirstStartTime()
                )
                if (firstInstallDay < 0 || firstInstallDay < limitDay) {
                    return true
                }
                return false
            }
        }
        return isShowLoading
    }

    fun show(isShowLoading: Boolean): Boolean {
        if (!isLoaded()) {
            return false
        }

        val currentAct = App.get().getCurAct()

        AdBridgeActivity.toActivity(currentAct, handleIsShowLoading(isShowLoading))
        return true
    }

    fun showByBridge(activity: Activity, listener: InterstitialPageListener) {
        // In debug mode with no real ad loaded, the test page opens instead. If a real ad has
        // loaded, the normal path runs even in debug mode.
        if (DebugHelper.isInterstitialDebugMode && !super.isLoaded()) {
            AdTestActivity.toActivity(activity)
            return
        }

        if (provider.isShowActivity()) {
            log("展示方式:展示一个Activity页面嵌入广告")
            activity.startActivity(Intent(activity, NativeInterstitialActivity::class.java))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        } else {
            show(activity, listener)
            log("展示方式:直接展示插屏广告")
        }
    }

    fun show(activity: Activity, interstitialPageListener: InterstitialPageListener?) {
        provider.show(activity, interstitialPageListener)
    }

    fun close(activity: Activity) {
        provider.close(activity)
    }

    override fun log(msg: String) {
        DebugHelper.logIn(msg)
    }

    fun onDestroy() {
        provider.onDestroy()
    }

}
