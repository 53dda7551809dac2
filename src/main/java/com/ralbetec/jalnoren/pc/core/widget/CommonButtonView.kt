/*
 * Text-view button whose background, text colour and default text size come from the btn_style
 * attribute: confirm (0, the default), cancel (1) or type 1 (2). The private getters each build a
 * GradientDrawable for one state and style, or return null where that style has no variant.
 * initAttrs assembles the results into a StateListDrawable. The order of the state entries matters
 * because the list uses the first entry that matches.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ralbetec.jalnoren.pc.core.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class CommonButtonView : AutoTextView {

    constructor(context: Context) : super(context) {
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(context, attrs)
    }

    /**
     * Entries are checked in order: enabled and not pressed, then disabled, then pressed. For an
     * enabled, pressed confirm button the first entry fails on pressed, the second fails on
     * enabled, and the third gives the pressed drawable. For a disabled, pressed confirm button
     * the second entry wins, so the disabled look takes priority over pressed.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val btnStyle: Int
        val textSizeType: Int
        if (attrs != null) {
            val type =
                context.obtainStyledAttributes(attrs, R.styleable.CommonButtonView)
            btnStyle = type.getInt(R.styleable.CommonButtonView_btn_style, STYLE_CONFIRM)
            textSizeType =
                type.getInt(R.styleable.AutoTextView_auto_text_size, 0)
            type.recycle()
        } else {
            btnStyle = STYLE_CONFIRM
            textSizeType = 0
        }
        val stateDrawable =
            StateListDrawable()
        val normal = getNormalDrawable(btnStyle)
        stateDrawable.addState(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
            normal
        )
        val unEnable = getUnEnableDrawable(btnStyle)
        // Only the confirm style has a disabled drawable, so only it gets a disabled entry.
        unEnable?.run {
            stateDrawable.addState(intArrayOf(-android.R.attr.state_enabled), unEnable)
        }
        // Pressed entry is null for the cancel style, which then reuses its normal drawable while
        // pressed.
        val pressed = getPressedDrawable(btnStyle) ?: normal
        // After the elvis fallback, pressed is never null, so this entry is always added.
        pressed.run {
            stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        }
        background = stateDrawable
        val textColor = getTextColor(btnStyle)
        setTextColor(textColor)
        // A text size value of 0, including the default when attrs is null, applies
        // DEFAULT_TEXT_SIZE. Any other value keeps the size the superclass set up.
        if (textSizeType == 0) {
            setUnitTextSize(DEFAULT_TEXT_SIZE)
        }
        gravity = Gravity.CENTER
    }

    /**
     * Cancel and type 1 get a 2-unit stroke in their own colours. Confirm and any unknown style
     * get a fill only. Every style uses the 20-unit corner radius, matching the border layouts.
     */
    private fun getNormalDrawable(style: Int): GradientDrawable {
        val normal = GradientDrawable()
        val bgColor = when (style) {
            STYLE_CANCEL -> {
                val strokeColor = ContextCompat.getColor(context, R.color.pc_common_border_stroke_color)
                normal.setStroke(LayoutUtil.unit2Px(2f), strokeColor)
                ContextCompat.getColor(context, R.color.pc_common_btn_cancel_bg_normal)
            }
            STYLE_TYPE_1 -> {
                val strokeColor =
                    ContextCompat.getColor(context, R.color.pc_common_btn_type_1_bg_stroke)
                normal.setStroke(LayoutUtil.unit2Px(2f), strokeColor)
                ContextCompat.getColor(context, R.color.pc_common_btn_type_1_bg_normal)
            }
            else -> {
                ContextCompat.getColor(context, R.color.pc_common_btn_conform_bg_normal)
            }
        }
        normal.setColor(bgColor)
        normal.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
        return normal
    }

    private fun getUnEnableDrawable(style: Int): GradientDrawable? {
        return when (style) {
            STYLE_CONFIRM -> {
                val bgColor = ContextCompat.getColor(context, R.color.pc_common_btn_conform_bg_unable)
                val unEnable = GradientDrawable()
                unEnable.setColor(bgColor)
                unEnable.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
                unEnable
            }
            else -> {
                null
            }
        }
    }

    /**
     * The type-1 pressed drawable uses the same stroke and fill colours as its normal drawable.
     * Cancel, and any style other than confirm or type 1, returns null.
     */
    private fun getPressedDrawable(style: Int): GradientDrawable? {
        return when (style) {
            STYLE_CONFIRM -> {
                val pressed =
                    GradientDrawable()
                val bgColor = ContextCompat.getColor(context, R.color.pc_common_btn_conform_bg_pressed)
                pressed.setColor(bgColor)
                pressed.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
                pressed
            }
            STYLE_TYPE_1 -> {
                val pressed =
                    GradientDrawable()
                val strokeColor =
                    ContextCompat.getColor(context, R.color.pc_common_btn_type_1_bg_stroke)
                pressed.setStroke(LayoutUtil.unit2Px(2f), strokeColor)
                pressed.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pc_common_btn_type_1_bg_normal
                    )
                )
                pressed.cornerRadius = LayoutUtil.getUnitSize(20).toFloat()
                pressed
            }
            else -> {
                null
            }
        }
    }

    @ColorInt
    private fun getTextColor(style: Int): Int {
        // Type-1 text uses the type-1 stroke colour, so the text matches its border. Unknown
        // styles fall back to the confirm text colour.
        return when (style) {
            STYLE_CANCEL -> {
                ContextCompat.getColor(context, R.color.pc_common_btn_cancel_text)
            }
            STYLE_TYPE_1 -> {
                ContextCompat.getColor(context, R.color.pc_common_btn_type_1_bg_stroke)
            }
            else -> {
                ContextCompat.getColor(context, R.color.pc_common_btn_conform_text)
            }
        }
    }

    companion object {
        private const val STYLE_CONFIRM = 0
        private const val STYLE_CANCEL = 1
        private const val STYLE_TYPE_1 = 2

        /**
         * Passed to setUnitTextSize, so it is in the layout library's units, not sp or px.
         */
        private const val DEFAULT_TEXT_SIZE = 50f
    }
}
