/*
 * A RelativeLayout that inflates ds_adapter_network_content into itself from every constructor and
 * fills its name and content text views through setData.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.ralbetec.jalnoren.ds.R
import kotlinx.android.synthetic.main.ds_adapter_network_content.view.*

class NetworkContentView : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this as root attaches the layout's views as children, which tvName and
        // tvContent in setData rely on.
        inflate(context, R.layout.ds_adapter_network_content, this)
    }

    fun setData(name: String, content: String) {
        tvName.text = name
        tvContent.text = content
    }
}
