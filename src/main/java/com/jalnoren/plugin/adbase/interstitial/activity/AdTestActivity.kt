package com.jalnoren.plugin.adbase.interstitial.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jalnoren.plugin.adbase.databinding.AdbaseActivityInterstitialTestBinding

/**
 * 插屏测试模式下代替广告的页面，点击关闭
 */
class AdTestActivity : Activity() {

    companion object {
        fun toActivity(activity: Activity) {
            activity.startActivity(Intent(activity, AdTestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AdbaseActivityInterstitialTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnClickListener { finish() }
    }
}
