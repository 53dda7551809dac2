package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.pc.core.helper.UIHelper
import com.ralbetec.jalnoren.pc.main.R

/**
 ** 标签页的标题，右上角可显示红点
 **/
class CustomTabView(context: Context) : FrameLayout(context) {

    private val textView = TextView(context)

    private val redPoint = ImageView(context)

    init {
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(context, R.color.pc_text))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        redPoint.setImageResource(R.drawable.pc_icon_message)
        val size = UIHelper.dp2Px(context, 8)
        addView(redPoint, LayoutParams(size, size, Gravity.TOP or Gravity.END))
        redPoint.visibility = View.GONE
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setRedPointVisibility(isShow: Boolean) {
        redPoint.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
