package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import com.ralbetec.jalnoren.utils.BBSoundUtil

/**
 * 商城按钮音效
 */
object EshopSoundManager {
    fun playClick(context: Context) {
        BBSoundUtil.get().playClickSound()
    }
}
