/*
 * Linear-layout counterpart of BorderRelativeLayout. Each constructor calls
 * BorderRelativeLayout.initAttrs after super. That overwrites any background the superclass
 * applied, so both layouts look identical.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.util.AttributeSet

import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 带边框的圆角背景布局
 */
class BorderLinearLayout : AutoLinearLayout {
    constructor(context: Context) : super(context) {
        BorderRelativeLayout.initAttrs(this, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        BorderRelativeLayout.initAttrs(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        BorderRelativeLayout.initAttrs(this, attrs)
    }
}
