/*
 * Text view that highlights label names while ConfigManager.isTheRed is set. Each selected
 * DebugSystemConfig label name found in new text is wrapped in a font colour tag, and the result
 * is rendered as HTML.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.manager.ConfigManager

class RedTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        if (ConfigManager.isTheRed && text.isNotEmpty()) {
            var temp = text.toString()
            DebugSystemConfig.getLabelList().forEach {
                if (it.isSelected && it.name != null) {
                    // Matching ignores case, but every hit is rewritten in the label's own
                    // spelling.
                    temp = temp.replace(it.name!!, "<font color=#FF0000>${it.name!!}</font>", true)
                }
            }
            // The text is parsed as HTML only when a replacement happened, so other text stays
            // literal.
            if (temp != text) {//触发了某个关键词，显示红色
                super.setText(Html.fromHtml(temp), type)
            } else {
                super.setText(temp, type)
            }
        } else {
            super.setText(text, type)
        }
    }
}
