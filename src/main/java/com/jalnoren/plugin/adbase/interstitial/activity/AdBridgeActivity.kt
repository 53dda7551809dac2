package com.jalnoren.plugin.adbase.interstitial.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.interstitial.InterstitialPageListener

/**
 * 插屏广告的承载页：在自己之上展示插屏，广告关闭时结束
 */
class AdBridgeActivity : Activity() {

    companion object {
        const val EXTRA_SHOW_LOADING = "isShowLoading"

        fun toActivity(activity: Activity?, isShowLoading: Boolean) {
            activity ?: return
            val intent = Intent(activity, AdBridgeActivity::class.java)
            intent.putExtra(EXTRA_SHOW_LOADING, isShowLoading)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InterstitialHelp.showByBridge(this, object : InterstitialPageListener {
            override fun onFinish() {
                finish()
            }
        })
    }
}
