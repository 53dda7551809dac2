/*
 * Builds solid-colour rounded GradientDrawables. The overloads that resolve a colour string or a
 * colour resource fall back to black when resolution throws. Both then delegate to the Int
 * overload, which scales the radius and applies it.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 ** 帮助生成Drawable
 **/
object DrawableHelper {

    fun createGradientDrawable(color: String, radius: Float): GradientDrawable {
        var int = Color.BLACK
        try {
            // Color.parseColor throws for strings it cannot parse, which leaves the colour black.
            int = Color.parseColor(color)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return createGradientDrawable(int, radius)
    }

    fun createGradientDrawable(context: Context, @ColorRes color: Int, radius: Float): GradientDrawable {
        var int = Color.BLACK
        try {
            // An unknown resource id throws here, which also leaves the colour black.
            int = ContextCompat.getColor(context, color)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return createGradientDrawable(int, radius)
    }

    fun createGradientDrawable(color: Int, radius: Float): GradientDrawable {
        // The radius is first scaled by LayoutUtil, then set as cornerRadius and gradientRadius.
        val rad = LayoutUtil.getUnitSize(radius).toFloat()
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = rad
            gradientRadius = rad
        }
    }
}
