/*
 * Called when a shown reward video closes, reporting whether a reward was earned.
 */
package com.jalnoren.plugin.adbase.rewardvideo

/**
 * 描述：激励视频事件监听
 */
interface RewordVideoActionListener {
    fun onADDismiss(isAward: Boolean)
}
