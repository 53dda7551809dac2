package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 盖在视频上的圆角前景
 */
class VideoRoundRectForegroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)
