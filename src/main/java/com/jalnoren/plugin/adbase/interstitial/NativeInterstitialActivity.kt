package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.os.Bundle
import com.jalnoren.plugin.adbase.databinding.AdbaseNativeInterstitialViewBinding

/**
 * 自渲染（hybrid）插屏的页面：广告展示在本页之中，广告关闭时结束
 */
class NativeInterstitialActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AdbaseNativeInterstitialViewBinding.inflate(layoutInflater).root)
        InterstitialHelp.show(this, object : InterstitialPageListener {
            override fun onFinish() {
                finish()
            }
        })
    }
}
