/*
 * addColors collects colours in order, and setPie then builds one Pie per ChatData, fixing each
 * slice's colour from the same index. onDraw fits the largest square inside the padding, centres
 * it, and sweeps the slices clockwise from the top in proportion to their totals.
 */
package com.norsaro.cpytrade.widget.pie

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norsaro.cpytrade.bean.ChatData

/**
 * 资产分析饼图: one slice per ChatData total, coloured in the order addColors gave the colours.
 */
class PieChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val colors = ArrayList<Int>()
    private var pies = ArrayList<Pie>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    /** Starts a new chart: the previous slices and colours are dropped. */
    fun startDrawPie() {
        colors.clear()
        pies.clear()
        invalidate()
    }

    fun addColors(color: String?) {
        // A null or empty string gives light grey; text that Color.parseColor cannot read makes it
        // throw IllegalArgumentException.
        colors.add(if (color.isNullOrEmpty()) Color.LTGRAY else Color.parseColor(color))
    }

    fun setPie(data: List<ChatData>?) {
        // Colours must be added before this call; slices with no colour at their index get light
        // grey.
        pies = ArrayList(data.orEmpty().mapIndexed { i, it -> Pie(it.total, it.label, colors.getOrElse(i) { Color.LTGRAY }) })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 300x200 view with no padding gets a 200 px circle shifted 50 px to the right.
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        oval.set(0f, 0f, size, size)
        oval.offset(paddingLeft + (width - paddingLeft - paddingRight - size) / 2, paddingTop + (height - paddingTop - paddingBottom - size) / 2)
        val total = pies.sumByDouble { it.pieValue.toDouble() }.toFloat()
        // Empty or all-zero data draws a plain grey disc rather than dividing by zero.
        if (total <= 0f) {
            paint.color = Color.LTGRAY
            canvas.drawOval(oval, paint)
            return
        }
        // -90 degrees is the top of the circle.
        var start = -90f
        for (pie in pies) {
            // Example: totals 1 and 3 give sweeps of 90 and 270 degrees.
            val sweep = pie.pieValue / total * 360f
            paint.color = pie.pieColor
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
