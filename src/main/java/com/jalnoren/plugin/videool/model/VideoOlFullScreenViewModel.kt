package com.jalnoren.plugin.videool.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnoren.plugin.videool.player.PlayState
import java.io.Serializable

/**
 * 全屏播放界面的数据：要播放的视频、两侧按钮的图片与是否隐藏横幅
 */
class VideoOlFullScreenViewModel : ViewModel() {

    /**
     * @param path 视频路径或地址；leftImage/rightImage 为空时不显示该侧按钮（"assets/" 开头的从 assets 读取）
     */
    class VideoData @JvmOverloads constructor(
        val path: String?,
        private val leftImage: String? = null,
        private val rightImage: String? = null,
        private val bannerHidden: Boolean = false
    ) : Serializable {
        fun leftImage(): String? = leftImage
        fun rightImage(): String? = rightImage
        fun isBannerHidden(): Boolean = bannerHidden
    }

    private val playState = MutableLiveData<PlayState>()
    private val videoUrl = MutableLiveData<String?>()
    private lateinit var videoData: VideoData

    fun initVideoData(data: VideoData) {
        videoData = data
    }

    fun videoData(): VideoData = videoData

    fun playState(): MutableLiveData<PlayState> = playState

    fun videoUrl(): LiveData<String?> = videoUrl

    fun loadVideo() {
        playState.value = PlayState.Loading()
        videoUrl.value = videoData.path
    }
}
