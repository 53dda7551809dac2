package com.ralbetec.jalnoren.agreement.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 权限列表中的一项
 */
class AgreementPermissionItemView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setPermissionText(text: String) {
        setText(text)
    }
}
