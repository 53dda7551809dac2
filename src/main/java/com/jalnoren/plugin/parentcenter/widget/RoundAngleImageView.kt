package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 圆角图片；setLeftAndRightTopNoRound(true) 时上边两角为直角
 */
class RoundAngleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    private var topNoRound = false
    private val path = Path()

    fun setLeftAndRightTopNoRound(noRound: Boolean) {
        topNoRound = noRound
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = 16 * resources.displayMetrics.density
        val top = if (topNoRound) 0f else r
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), floatArrayOf(top, top, top, top, r, r, r, r), Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
