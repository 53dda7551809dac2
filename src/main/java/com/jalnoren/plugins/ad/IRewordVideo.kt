/*
 * Declares the rewarded video contract: loading, loaded and playing checks, two show variants and
 * muting. DEFAULT reports neither loaded nor open and ignores every call.
 */
package com.jalnoren.plugins.ad

interface IRewordVideo {

    /**
     * 判断激励视频广告是否加载完成
     */
    fun isLoaded(): Boolean

    /**
     * 判断激励视频广告是否是正在播放的状态
     */
    fun isOpen(): Boolean

    /**
     * 预加载激励视频广告
     */
    fun load()

    /**
     * 播放激励视频广告
     */
    fun show()

    /**
     * 播放激励视频广告
     */
    fun show(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean)

    /**
     * 仅关闭激励视频广告声音
     */
    fun stopSound()

    object DEFAULT : IRewordVideo {

        override fun isLoaded(): Boolean = false

        override fun isOpen(): Boolean {
            return false
        }

        override fun load() {

        }

        // Both validation flags are ignored here, as is the no-argument show.
        override fun show(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean) {

        }

        override fun show() {

        }

        override fun stopSound() {

        }
    }


}
