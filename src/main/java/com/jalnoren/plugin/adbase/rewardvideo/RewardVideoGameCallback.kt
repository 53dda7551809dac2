/*
 * Forwards reward results and close events to the game side through EngineCallbackManager under
 * fixed callback names.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.ralbetec.jalnoren.engine.EngineCallbackManager as GameCallbackManager

/**
 * 描述：激励视频状态回调，给游戏端
 */
object RewardVideoGameCallback {

    const val CALLBACK_NAME = "REWARD_INCENTIVE_VIDEO_BACK"
    const val CALLBACK_KEY = "TYPE"
    const val CALLBACK_CLOSE_NAME = "REWARD_CALLBACK_CLOSE_NAME"
    const val START_PLAY_VIDEO_NAME = "REWARD_START_PLAY_VIDEO"

    /**
     * 发送激励状态回调
     */
    fun sendAward(isAward: Boolean) {
        // The result is sent under key "TYPE" as "1" when rewarded and "0" otherwise.
        GameCallbackManager.gameCallback(CALLBACK_NAME, CALLBACK_KEY, if (isAward) "1" else "0")
    }

    /**
     * 发送关闭回调
     */
    fun sendClose() {
        GameCallbackManager.gameCallback(CALLBACK_CLOSE_NAME)
    }
}
