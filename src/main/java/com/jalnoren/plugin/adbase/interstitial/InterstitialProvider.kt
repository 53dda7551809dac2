/*
 * Owns the interstitial ad object for placement 21. request() creates and configures it once, then
 * loads it into the current activity. The ad's listener turns non-render load failures into
 * delayed reloads, and sends close and render failures to the page listener's onFinish. show()
 * stores that page listener and onDestroy clears it. isCanShow() blocks showing for a configured
 * span after the launch time kept by AppActivateManager, and retryIntervals caps the base retry
 * schedule at the global interstitial retry count.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.render.BBInterstitialSkipView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialRenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialWeMediaRenderView
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

import java.util.HashMap
import kotlin.math.min

class InterstitialProvider : BaseProvider<BInterstitial>(21) {
    /**
     * Shared render view: used as the default native view, and it also receives clicks, resume and
     * pause from this provider.
     */
    var renderView: InterstitialRenderView? = null
    private var trimmedIntervals: List<Long>? = null
    private var listener: InterstitialPageListener? = null

    override fun request() {
        log("request")
        // An ad already on screen is not reloaded.
        if (bAd?.isShowing == true) {
            //已经展示了，这里就不处理了
            return
        }
        // Without a current activity nothing loads and no retry is scheduled here.
        val activity = App.get().getCurAct() ?: return

        if (renderView == null) {
            renderView = InterstitialRenderView()
        }

        if (bAd == null) {
            val interstitial = BInterstitial()
            val param = AdParam.Interstitial()
            param.width = App.getPhoneConf().height
            param.height = App.getPhoneConf().width
            param.baseSkipView = BBInterstitialSkipView()
            param.defaultBaseNativeView = renderView
            param.isPreLoadNextApiPriority = true
            param.isPreLoadNext = true
            param.isSelfLoadImage = true
            param.weMediaAdParam = WeMediaHelper.getInstance().infixConfig
            // The WEMEDIA provider type gets its own render view; other types fall back to
            // renderView.
            val baseNativeViewMap: MutableMap<AdProviderType?, BaseNativeView?>? = HashMap()
            baseNativeViewMap?.put(AdProviderType.WEMEDIA, InterstitialWeMediaRenderView())
            param.baseNativeViewMap = baseNativeViewMap
            param.setNativeElementLimit(InterstitialNativeElementLimit())

            interstitial.setParam(param)
            interstitial.setAdPlacementId(mPlacementId)

            // The listener is created once with the ad and reads the listener field at callback
            // time, so it always reaches the page listener set by the latest show().
            interstitial.setListener(object : BInterstitialListener {
                override fun onLoad(adInfo: BAdInfo?) {
                    log("onLoad")
                    cleanDelayLoad()
                }

                override fun onClick(adInfo: BAdInfo?) {
                    log("onClick")
                    renderView?.onClick()
                }

                override fun onShow(adInfo: BAdInfo?) {
                    log("onShow")
                }

                override fun onFail(adError: AdError?) {
                    log("onFail")
                    // A null error makes this check false, so it ends the page just like a render
                    // error does; only a non-null, non-render error schedules a delayed reload.
                    if (adError?.isRenderError() == false) {
                        log("onFail startDelayLoad")
                        startDelayLoad()
                    } else {
                        log("onFail onFinish,listener:$listener")
                        listener?.onFinish()
                    }
                }

                override fun onClose(adInfo: BAdInfo?) {
                    log("onClose")
                    listener?.onFinish()
                }
            })
            bAd = interstitial
        }
        bAd?.load(activity)
    }

    override val retryIntervals: List<Long>
        get() {
        // Computed on first access and cached, so later changes to the retry number are not picked
        // up. Example: with 5 base intervals and a retry number of 3, the first 3 are kept; with a
        // retry number of 10, all 5 are kept.
        if (trimmedIntervals == null) {
            val intervals = super.retryIntervals
            trimmedIntervals = intervals
                .subList(
                    0,
                    min(
                        GlobalParam.interstitialRetryNumber,
                        intervals.size
                    )
                )
        }
        return trimmedIntervals as List<Long>
    }

    fun isShowActivity(): Boolean {
        // Returns true for any hybrid type other than 0, and also when there is no ad or no
        // available ad info, because null is not equal to 0.
        return bAd?.getAvailableBAdInfo()?.adUnit?.getHybridType() != 0
    }

    fun show(activity: Activity, listener: InterstitialPageListener?) {
        log("show")
        // The page listener is stored before show so that close or failure callbacks fired during
        // show can reach it.
        this.listener = listener
        bAd?.show(activity)
    }

    fun close(activity: Activity) {
        log("close")
        bAd?.close(activity)
    }

    override fun isCanShow(): Boolean {
            val config = AdBaseManager.getBPlacementConfig(mPlacementId)
            if (config == null) {
                return false
            }
            // A value of 0 or less disables the limit. Example: with a 30000 ms limit and a launch
            // 10 s ago, showing is refused. A missing placement config also refuses.
            if ((config.interstitialFirstTime > 0) && System.currentTimeMillis() - AppActivateManager.appLaunchTime < config.interstitialFirstTime) {
                log("不展示，当前处于首次展示限制时间内")
                return false
            }
            return true
        }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        // Forwarded to renderView after the base class handles resume.
        renderView?.onResume(activity)
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        renderView?.onPause(activity)
    }

    override fun log(msg: String) {
        DebugHelper.logIn(msg)
    }

    override fun otherRetryLogic(): Boolean {
        // False while no ad has been created yet.
        return bAd?.isWeMediaSuccessAndOtherFail == true
    }

    fun onDestroy() {
        // Only the page listener is cleared, so later callbacks do not call onFinish on a finished
        // page; the ad object is kept.
        listener = null
    }
}
