package com.jalnoren.plugin.parentcenter.widget.rectview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/**
 * 左侧带分隔线的文字（量化表的阶段表头）
 */
class LeftLineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private val paint = Paint().apply {
        color = Color.parseColor("#DDDDDD")
        strokeWidth = 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(1f, 0f, 1f, height.toFloat(), paint)
    }
}
