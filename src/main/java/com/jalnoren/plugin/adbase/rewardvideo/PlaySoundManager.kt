/*
 * Plays short prompt sounds and shows a failure toast for reward videos, using one MediaPlayer
 * shared by all calls. Each public sound method passes a raw resource to playSound. playSound
 * returns early when the language check fails or a sound is already playing. Otherwise it resets
 * the player, points it at the resource and prepares it asynchronously, and the prepared listener
 * then starts playback.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.media.AudioManager
import android.media.MediaPlayer

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.util.ToastUtil
import com.jalnoren.utils.UIUtil

/**
 * 描述：激励视频播放音效管理
 */
object PlaySoundManager {
    /**
     * Created on the first playSound call and kept for later ones; it stays null until then, which
     * stopSound allows for.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 是否支持该语言
     */
    private fun isSupportLang(): Boolean {
        // Returns false only when UIUtil.getLanguage() returns "ms", so no sound plays for that
        // language.
        return UIUtil.getLanguage() != "ms"
    }

    /**
     * 激励视频播放失败音效
     */
    fun playADAwardFailedSound() {
        playSound(R.raw.ad_award_failed)
    }

    /**
     * 激励视频提示没有网络
     */
    fun playNoNetSound() {
        playSound(R.raw.nonet)
    }

    /**
     * 激励视频提示网络不是wifi下
     */
    fun playNoWifiSound() {
        playSound(R.raw.not_wifi)
    }

    /**
     * 播放声音
     */
    private fun playSound(resId: Int) {
        if (!isSupportLang()) {
            return
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer!!.setOnPreparedListener { player -> player.start() }
            }
            // A sound that is already playing wins; a new request during playback is dropped
            // rather than interrupting it.
            if (mediaPlayer!!.isPlaying) {
                return
            }
            // reset puts the player back in its idle state so setDataSource can be called again
            // after an earlier playback.
            mediaPlayer!!.reset()
            val fd = App.get().resources.openRawResourceFd(resId) ?: return
            mediaPlayer!!.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            // Preparation runs in the background, and the listener set at creation calls start
            // when it finishes; any exception from these steps is caught and printed.
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示激励视频不足的Toast
     */
    fun showADAwardFailedToast() {
        ToastUtil.showToastShort(App.get().getString(R.string.reward_failure))
    }

    /**
     * 停止播放
     */
    fun stopSound() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }
}
