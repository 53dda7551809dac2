package com.ralbetec.jalnoren.eshop.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 商城视图工具
 */
object UIUtils {

    fun setImageBackground(path: String?, view: ImageView) {
        if (path.isNullOrBlank()) return
        Glide.with(view.context).load(path).into(view)
    }

    /**
     * 按下缩小、松开恢复
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setButtonAni(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            false
        }
    }

    fun setButtonAniClear(view: View) {
        view.setOnTouchListener(null)
        view.scaleX = 1f
        view.scaleY = 1f
    }

    fun setViewWidth(view: View, width: Int) {
        view.layoutParams = view.layoutParams.apply { this.width = width }
    }

    fun setViewHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }

    fun setViewWidthAndHeight(view: View, width: Int, height: Int) {
        view.layoutParams = view.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    fun calculateTextWidth(text: String, textSize: Float): Float {
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(text)
    }

    /**
     * 图片的阴影：同一张图，半透明
     */
    fun setImageShadow(bitmap: Bitmap, view: ImageView) {
        view.setImageBitmap(bitmap)
        view.alpha = 0.3f
    }
}
