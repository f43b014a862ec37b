/*
 * Custom view that paints a row of stars and, once a listener is set, turns touches into a rating.
 * onMeasure sizes the row from the star count, a 4 dp gap and the height. onDraw and onTouchEvent
 * both take the star size from the laid-out height, so the drawn stars and the touch slots line
 * up.
 */
package com.selnora.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A row of stars drawn in code: [setSelectedNumber] of [setStartTotalNumber] stars are filled.
 * Once a listener is set the user can pick a rating by touching the stars; the listener gets the
 * rating (bigNum) and the number of stars (smallNum).
 */
class RatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private var selectedNumber = 0
    private var totalNumber = 5
    private var listener: ((bigNum: Float, smallNum: Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val gap = 4 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()

    /**
     * There is no range check: a value above the total fills every star and a value of 0 or less
     * fills none. Only a redraw is needed because the size does not depend on it.
     */
    fun setSelectedNumber(number: Int) {
        selectedNumber = number
        invalidate()
    }

    fun setStartTotalNumber(number: Int) {
        totalNumber = number
        // The measured width grows with the count, so a new layout is requested as well as a
        // redraw.
        requestLayout()
        invalidate()
    }

    fun setListener(listener: (bigNum: Float, smallNum: Int) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val starSize = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        } else {
            (18 * density).toInt()
        }
        // With density 3, an exact height of 54 px and no padding: 5 stars × 54 + 4 gaps × 12 =
        // 318 px. coerceAtLeast keeps zero stars from producing a negative gap.
        val width = paddingLeft + paddingRight + totalNumber * starSize + ((totalNumber - 1).coerceAtLeast(0) * gap).toInt()
        val height = paddingTop + paddingBottom + starSize
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    private fun starSize(): Float = (height - paddingTop - paddingBottom).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = starSize()
        for (i in 0 until totalNumber) {
            paint.color = if (i < selectedNumber) SELECTED_COLOR else NORMAL_COLOR
            drawStar(canvas, paddingLeft + i * (size + gap), paddingTop.toFloat(), size)
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with side [size].
     */
    private fun drawStar(canvas: Canvas, left: Float, top: Float, size: Float) {
        val cx = left + size / 2
        val cy = top + size / 2
        val outer = size / 2
        val inner = outer * 0.4f
        path.reset()
        for (k in 0 until 10) {
            val radius = if (k % 2 == 0) outer else inner
            // Ten vertices 36° apart alternate between the outer radius and the inner radius (0.4
            // of the outer). -90° puts the first point straight up because screen y grows
            // downward.
            val angle = Math.toRadians(-90.0 + k * 36)
            val x = cx + (radius * Math.cos(angle)).toFloat()
            val y = cy + (radius * Math.sin(angle)).toFloat()
            if (k == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val callback = listener ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val step = starSize() + gap
                // Each star plus its gap is one slot. With 54 px stars and a 12 px gap, a touch
                // 150 px past the left padding falls in slot 2, which is rating 3. coerceIn keeps
                // touches past either end within 1..totalNumber.
                val number = (((event.x - paddingLeft) / step).toInt() + 1).coerceIn(1, totalNumber)
                if (number != selectedNumber) {
                    selectedNumber = number
                    invalidate()
                    // The rating is reported only when it changes, so a drag inside one star calls
                    // back once.
                    callback(number.toFloat(), totalNumber)
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and up events coming to this
        // view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        private val SELECTED_COLOR = Color.parseColor("#FF943E")
        private val NORMAL_COLOR = Color.parseColor("#DDDDDD")
    }
}
