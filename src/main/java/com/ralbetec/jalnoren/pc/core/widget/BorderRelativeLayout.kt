/*
 * Relative layout with a rounded, stroked background. The drawing logic sits in a companion
 * function so that BorderLinearLayout can reuse it. Each constructor calls that function after
 * super, replacing any background set from XML.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.ralbetec.jalnoren.pc.core.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 带边框的圆角背景布局
 */
class BorderRelativeLayout : AutoRelativeLayout {
    constructor(context: Context) : super(context) {
        initAttrs(this, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(this, attrs)
    }

    companion object {
        private const val STYLE_DARK = 0
        private const val STYLE_LIGHT = 1

        /**
         * Reads border_style when attributes are present. A value of 1 selects the light fill, and
         * 0, a missing attribute or any other value selects the dark fill. Stroke colour, stroke
         * width and corner radius are the same for every style.
         */
        fun initAttrs(view: View, attrs: AttributeSet?) {
            val context = view.context
            val style: Int
            if (attrs != null) {
                val type =
                    context.obtainStyledAttributes(attrs, R.styleable.BorderRelativeLayout)
                style =
                    type.getInt(R.styleable.BorderRelativeLayout_border_style, STYLE_DARK)
                // The TypedArray must be recycled after reading. style already holds the copied
                // value.
                type.recycle()
            } else {
                style = STYLE_DARK
            }

            val background = GradientDrawable()
            val bgColor = when (style) {
                STYLE_LIGHT -> {
                    ContextCompat.getColor(context, R.color.pc_common_border_light_color)
                }
                else -> {
                    ContextCompat.getColor(context, R.color.pc_common_border_dark_color)
                }
            }
            background.setColor(bgColor)
            val strokeColor = ContextCompat.getColor(context, R.color.pc_common_border_stroke_color)
            // Stroke width and corner radius are given in the layout library's scaled units: a
            // 2-unit stroke and a 20-unit radius, converted to pixels by LayoutUtil.
            background.setStroke(LayoutUtil.unit2Px(2f), strokeColor)
            background.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
            view.background = background
        }
    }
}
