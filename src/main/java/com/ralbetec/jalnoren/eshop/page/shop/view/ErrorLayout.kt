/*
 * Shows an error state inside the page and offers two states, empty records and no network. Each
 * state sets the icon, the hint text and the retry visibility, then makes the view visible.
 * hideLayout removes it from layout.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.R
import kotlinx.android.synthetic.main.layout_error.view.*

class ErrorLayout : RelativeLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // Inflating must come first, because the synthetic retry, icon_state and hint_text lookups
        // resolve children of this view.
        RelativeLayout.inflate(context, R.layout.layout_error, this)
        // Assigning flags replaces every paint flag, so anti-aliasing is switched back on
        // afterwards.
        retry.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        retry.paint.isAntiAlias = true
    }

    fun setOnRetry(listener: View.OnClickListener) {
        retry.setOnClickListener(listener)
    }

    fun showEmpty() {
        icon_state.setBackgroundResource(R.drawable.eshop_icon_error)
        hint_text.text = resources.getString(R.string.eshop_record_empty)
        // The empty state offers no retry; only showNoNet shows the underlined retry link.
        retry.visibility = View.GONE
        visibility = View.VISIBLE
    }

    fun showNoNet() {
        icon_state.setBackgroundResource(R.drawable.eshop_icon_network_error)
        hint_text.text = resources.getString(R.string.eshop_net_error)
        retry.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun hideLayout() {
        visibility = View.GONE
    }

}
