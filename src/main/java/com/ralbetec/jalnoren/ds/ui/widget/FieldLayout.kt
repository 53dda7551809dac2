/*
 * Builds one editable key/value row from an inflated layout, using the key as the input hint and
 * the value as its text. Editor actions are reported through funChange, and the close icon passes
 * the row itself to funClose so the owner can remove it. getContent and setContent turn the row
 * into and back from a quoted "key":"value" fragment.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralbetec.jalnoren.ds.R
import kotlinx.android.synthetic.main.ds_layout_field.view.*

class FieldLayout constructor(
    context: Context,
    var key: String,
    value: String,
    funChange: () -> Unit,
    funClose: (View) -> Unit
) : LinearLayout(context) {

    init {
        inflate(context, R.layout.ds_layout_field, this)
        tilView.hint = key
        tieView.setText(value)
        ivClose.setOnClickListener { funClose(this) }
        tieView.setOnEditorActionListener { _, _, _ ->
            funChange()
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
    }

    fun getContent(): String {
        return "\"$key\":\"${tieView.text}\""
    }

    fun setContent(content: String) {
        if (content.isEmpty()) return
        // Only the first colon separates key from value; content without a colon is
        // ignored, leaving the field unchanged.
        val list = content.split(":", limit = 2)
        if (list.size != 2) return
        // For example "host":"a:b" gives key host and value a:b, because every quote is stripped
        // after the split.
        val key = list[0].replace("\"", "")
        val value = list[1].replace("\"", "")
        this.key = key
        tilView.hint = key
        tieView.setText(value)
    }
}
