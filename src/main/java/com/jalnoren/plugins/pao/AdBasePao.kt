/*
 * Forwards ad calls to the plugin registered as AdBase and looks it up again on each access. When
 * it is absent, isAdCanLoad gives false, requestAdConfig does nothing and sendDataWhenExit still
 * finishes its callback.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.utils.BBLogUtil

/**
 * Description:AdBase 插件 pao 层
 */
class AdBasePao : BasePao() {
    companion object {
        /**
         * Each read calls BasePao.getPlugin and logs a missing plugin, so every forwarded call can
         * log.
         */
        private val plugIn: IAdBase?
            get() {
                val plugin = BasePao.getPlugin("AdBase") as IAdBase?
                if (plugin == null) {
                    BBLogUtil.ad("AdBase 插件不存在")
                }
                return plugin
            }

        /**
         * 判断广告是否在频控内
         */
        fun isAdCanLoad(placementId: Int): Boolean = plugIn?.isAdCanLoad(placementId) ?: false

        /**
         * 获取配置
         */
        fun requestAdConfig() {
            plugIn?.requestAdConfig()
        }

        /**
         * 广告点击数据上报
         *
         * @param iadSendDataCallback 回调
         */
        fun sendDataWhenExit(iadSendDataCallback: IADSendDataCallback?) {
            // Reads the getter once, so the check and the call use the same instance and the
            // lookup runs a single time.
            val plugIn = plugIn
            if (plugIn == null) {
                iadSendDataCallback?.onFinish()
            } else {
                plugIn.sendDataWhenExit(iadSendDataCallback)
            }
        }

        fun splashOnDestroy(activity: Activity) {
        }

        fun splashOnPause(activity: Activity) {
        }

        fun splashOnResume(activity: Activity) {
        }

    }
}
