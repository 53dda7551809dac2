/*
 * Wraps a single BRewardVideo ad: request builds it once with a listener and loads it, and show
 * plays it and stores the dismiss listener. The reward and completion callbacks set isAward, and
 * onClose passes that flag to the stored RewordVideoActionListener. Load failures other than
 * render errors schedule a delayed reload through the base class, and a successful load cancels
 * that reload.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener

/**
 * Description：激励视频广告提供者
 */
class RewardVideoProvider : BaseProvider<BRewardVideo>(23) {
    /**
     * Replaced by each show call, so onClose reports only to the most recent listener.
     */
    private var mListener: RewordVideoActionListener? = null

    /**
     * 是否已经激励成功
     */
    private var isAward = false

    /**
     * 日志回调
     */
    override fun log(msg: String) {
        DebugHelper.logRv(msg)
    }

    /**
     * 请求广告数据
     */
    override fun request() {
        // Requests are ignored while the ad is showing and when there is no current activity to
        // load against.
        if (bAd?.isShowing == true) {
            return
        }
        val activity = App.get().curAct ?: return
        // The ad object and its listener are built only once; later requests reuse it and only
        // call load again.
        if (bAd==null){
            val rewardVideo = BRewardVideo()
            val param = AdParam.RewardVideo()
            rewardVideo.setParam(param)
            rewardVideo.setAdPlacementId(mPlacementId)
            rewardVideo.setListener(object : BRewardVideoListener {
                override fun onLoad(adInfo: BAdInfo) {
                    log("onLoad")
                    cleanDelayLoad()
                }

                override fun onVideoCached(adInfo: BAdInfo) {
                    log("onVideoCached")
                }

                override fun onVideoComplete(adInfo: BAdInfo) {
                    log("onVideoComplete")
                    // Either a completed video or a reward event counts as rewarded, because both
                    // set the same flag.
                    isAward = true
                }

                override fun onFail(adError: AdError?) {
                    log("onFail")
                    if (adError != null) {
                        if (!adError.isRenderError) {
                            // No retry is scheduled for a null error, a render error, or while the
                            // ad is showing.
                            if (!rewardVideo.isShowing) {
                                startDelayLoad()
                            }
                        }
                    }
                }

                override fun onReward(adInfo: BAdInfo) {
                    log("onReward")
                    isAward = true
                }

                override fun onShow(adInfo: BAdInfo) {
                    log("onShow")
                }

                override fun onSkip(adInfo: BAdInfo) {
                    log("onSkip")
                }

                override fun onClose(adInfo: BAdInfo) {
                    log("onClose")
                    mListener?.onADDismiss(isAward)
                }

                override fun onClick(adInfo: BAdInfo) {
                    log("onClick")
                }
            })
            bAd =rewardVideo
        }
        bAd?.load(activity)
    }

    /**
     * 显示激励视频
     *
     * @param activity 页面上下文
     * @param listener 事件监听
     */
    fun show(activity: Activity, listener: RewordVideoActionListener) {
        cleanDelayLoad()
        // Cleared before showing so a reward from an earlier play cannot carry into this one; any
        // pending delayed load is cancelled first.
        isAward = false
        mListener = listener
        bAd?.show(activity)
    }
}
