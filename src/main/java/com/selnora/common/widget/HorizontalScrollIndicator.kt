/*
 * Draws a grey pill track and an orange pill thumb half the view's width. Call setScrollWidthTotal
 * first, then feed scroll offsets to setIndicatorStartX, which maps them linearly onto the thumb's
 * left edge.
 */
package com.selnora.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class HorizontalScrollIndicator(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    val mBgPaint = Paint()
    val mIndexPaint = Paint()

    var mStartX = 0f
    var scrollWidth = 0f

    init {
        mBgPaint.color = Color.parseColor("#E6E6E6")
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.isAntiAlias = true

        mIndexPaint.color = Color.parseColor("#FF943E")
        mIndexPaint.style = Paint.Style.FILL
        mIndexPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        //背景：整个 view 的宽高
        val bgRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // A radius of half the height makes both ends semicircular.
        canvas?.drawRoundRect(bgRect, height.toFloat() / 2, height.toFloat() / 2, mBgPaint)

        //指示块：宽度为 view 的一半，从 mStartX 开始
        val indexRect = RectF(mStartX, 0f, width.toFloat() / 2 + mStartX, height.toFloat())
        canvas?.drawRoundRect(indexRect, height.toFloat() / 2, height.toFloat() / 2, mIndexPaint)
    }

    /**
     * @param startX 开始滚动的实时位置 scroll
     */
    fun setIndicatorStartX(startX: Int) {
        // Example: width 100, scrollWidth 400 and startX 200 give 50 / 400 * 200 = 25, so the
        // thumb spans 25 to 75. The thumb hits the right end when startX equals scrollWidth. A
        // scrollWidth of 0 makes the factor infinite.
        mStartX = startX * ((width / 2) / scrollWidth)
        invalidate()
    }

    /**
     * This does not redraw; the new value takes effect on the next setIndicatorStartX.
     */
    fun setScrollWidthTotal(scrollWidth: Int) {
        // 总宽度
        this.scrollWidth = scrollWidth.toFloat()
    }
}
