package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout

/**
 * 视频缓冲中的转圈
 */
class EshopVideoLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LoadingLayout(context, attrs, defStyleAttr)
