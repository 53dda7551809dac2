package com.jalnoren.plugin.parentcenter.widget.rectview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * 量化表的一行：三个阶段的列宽（60、80、100 分为界），能力值的色条（本次增长另一种颜色），末尾写出分数
 */
class QuantitativeTableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private val columnWidths = IntArray(3)
    private var score = 0
    private var addScore = 0
    private val scorePaint = Paint().apply { color = Color.parseColor("#5AC2F2") }
    private val addPaint = Paint().apply { color = Color.parseColor("#FF7A61") }

    init {
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
    }

    fun setColumnWidths(first: Int, second: Int, third: Int): QuantitativeTableView {
        columnWidths[0] = first
        columnWidths[1] = second
        columnWidths[2] = third
        return this
    }

    fun setScores(score: Int, addScore: Int): QuantitativeTableView {
        this.score = score
        this.addScore = addScore
        return this
    }

    fun refresh() {
        text = if (addScore > 0) "$score (+$addScore)" else score.toString()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val end = widthOf(score)
        val start = widthOf(score - maxOf(addScore, 0))
        canvas.drawRect(0f, height / 4f, start, height * 3 / 4f, scorePaint)
        canvas.drawRect(start, height / 4f, end, height * 3 / 4f, addPaint)
        super.onDraw(canvas)
    }

    /**
     * 分数在表中的横向位置：0-60 在第一列，60-80 在第二列，80-100 在第三列
     */
    private fun widthOf(value: Int): Float {
        val v = value.coerceIn(0, 100)
        return when {
            v <= 60 -> columnWidths[0] * v / 60f
            v <= 80 -> columnWidths[0] + columnWidths[1] * (v - 60) / 20f
            else -> columnWidths[0] + columnWidths[1] + columnWidths[2] * (v - 80) / 20f
        }
    }
}
