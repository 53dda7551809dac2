/*
 * Coordinates showing a reward video and reporting its result. show applies a debounce plus
 * loaded, network and traffic checks, and any rejection is reported as a failed reward through
 * closeAd. When the checks pass, showRewardVideo hands a dismiss listener to the provider. On
 * dismiss, the shared isRewordSucceed flag drives closePage, which posts the result on RxBus and
 * to the game side, and plays a failure sound and toast when no reward was earned.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.app.App
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.NetUtil
import com.jalnoren.util.ToastUtil
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.utils.RxBus

import jonathanfinerty.once.Once

/**
 * 描述：激励视频管理类
 */
object RewardVideoHelper : BaseHelper<BRewardVideo, RewardVideoProvider>(RewardVideoProvider()) {

    /**
     * Reset to false at the start of each show attempt, and set from the provider's dismiss
     * callback before closePage reads it.
     */
    var isRewordSucceed = false

    /**
     * 日志回调
     */
    override fun log(msg: String) {
        DebugHelper.logRv(msg)
    }

    /**
     * 关闭当前界面，返回给页面奖励信息
     *
     * @param isAward 是否奖励
     */
    internal fun closeAd(isAward: Boolean) {
        log("closeAd isAward :$isAward")
        //处理其他方式进行消息回调
        RxBus.get().post(RewardRxBean.TAG, RewardRxBean(isAward))
        RxBus.get().post("TAG_KEY_REWARD_RESULT", isAward)
        RewardVideoGameCallback.sendAward(isAward)
        //发送关闭消息发送给游戏端
        RewardVideoGameCallback.sendClose()
    }

    /**
     * 关闭激励视频页面
     *
     *
     * 1、发送：激励回调消息
     * 2、发送：关闭回调消息
     * 3、未获得奖励时播放提示语音
     */
    internal fun closePage() {
        log("closePage")
        closeAd(isRewordSucceed)
        playNoAwardSound(isRewordSucceed)
    }

    /**
     * 激励视频未成功音效和Toast提示
     */
    private fun playNoAwardSound(isAward: Boolean) {
        if (!isAward) {
            PlaySoundManager.playADAwardFailedSound()
            PlaySoundManager.showADAwardFailedToast()
        }
    }

    fun show(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean) {
        log("show")
        // A false result means the video did not start, so the page still receives a failed reward
        // and a close message.
        if (!showRewardVideo(isOpenNetworkValidation, isOpenTrafficValidation)) {
            closeAd(false)
        }
    }

    private fun showRewardVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean {
        //防抖
        if (Once.beenDone(800L, toString())) {
            return false
        }
        Once.markDone(toString())
        return if (!isLoaded()) {
            ToastUtil.showToastShort(App.get().getString(R.string.loading_please_wait))
            false
        } else if (isOpenNetworkValidation && !NetUtil.isNetActive()) {// 校验网络权限
            ToastUtil.showToastShort(App.get().getString(R.string.no_network))
            PlaySoundManager.playNoNetSound()
            false
        } else if (isOpenTrafficValidation && NetUtil.isUseTraffic()) {// 1.校验非wifi播放权限
            ToastUtil.showToastShort(App.get().getString(R.string.no_wifi))
            PlaySoundManager.playNoWifiSound()
            // Returning true here keeps show from closing the page while verification is pending;
            // the listener later either shows the video or reports a failure.
            VerifyPao.showVerify(6, 10014, "激励视频", object : VerifyListener {
                override fun verifySuccessful() {
                    if (!showRewardVideo()) {
                        closeAd(false)
                    }
                }

                override fun verifyFailure(isLock: Boolean) {
                    closeAd(false)
                }
            })
            true
        } else {
            showRewardVideo()
        }
    }

    /**
     * 展示激励视频
     */
    internal fun showRewardVideo(): Boolean {
        isRewordSucceed = false
        if (!isLoaded()) {
            return false
        }
        val activity = App.get().curAct
        if (activity != null) {
            provider.show(activity, object : RewordVideoActionListener {
                override fun onADDismiss(isAward: Boolean) {
                    isRewordSucceed = isAward
                    closePage()
                    // After each dismissal the provider starts loading the next ad, so a later
                    // show can find one ready.
                    provider.retryLoad()
                }
            })
        }
        return true
    }

}
