package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 未读数角标：0 时隐藏，超过 99 显示 99+
 */
class UnreadNumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr) {

    fun setUnreadNumber(number: Int) {
        visibility = if (number > 0) VISIBLE else GONE
        text = if (number > 99) "99+" else number.toString()
    }
}
