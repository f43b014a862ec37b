/*
 * Draws a horizontal track with two round thumbs, a coloured segment between them and optional
 * labels spread evenly below, and lets the user drag either thumb. Values become x positions
 * through xOf and go back through valueOf. Both use track ends inset by the thumb radius, so a
 * thumb at min or max stays inside the padding. setRange and setValue clamp and order the two
 * values and report with isFromUser false. On touch down a thumb is picked and kept in
 * draggingLeft, and moveThumb reports each move with isFromUser true.
 */
package com.selnora.common.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A bar with two thumbs selecting a range of values between min and max, with optional tick mark
 * texts spread evenly under the bar.
 */
class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    /**
     * setValue and moveThumb keep minValue <= leftValue <= rightValue <= maxValue.
     */
    private var minValue = 0f
    private var maxValue = 100f
    private var leftValue = 0f
    private var rightValue = 100f
    private var tickMarkTexts: Array<out CharSequence> = emptyArray()
    private var listener: OnRangeChangedListener? = null
    /** The thumb being dragged: true = left, false = right, null = none. */
    private var draggingLeft: Boolean? = null

    /**
     * Sizes are given in dp and turned into pixels: at density 2 the thumb radius is 20 px, the
     * track 6 px tall and the text gap 12 px.
     */
    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val trackHeight = 3 * density
    private val textGap = 6 * density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DDDDDD") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF943E") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF943E")
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        // scaledDensity makes the label size follow the user's font scale as well as the screen
        // density.
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    /**
     * If max is not above min, the range collapses to the single value min, so setRange(5, 3)
     * gives 5..5. The current values are then clamped again through setValue, which also calls the
     * listener.
     */
    fun setRange(min: Float, max: Float) {
        minValue = min
        maxValue = if (max > min) max else min
        setValue(leftValue, rightValue)
    }

    /**
     * Moves the thumbs (kept inside the range, left not above right) and tells the listener.
     */
    fun setValue(left: Float, right: Float) {
        // The values are clamped first and swapped if needed. On 0..100, setValue(80, 20) gives
        // left 20 and right 80, and setValue(-10, 150) gives 0 and 100.
        val l = left.coerceIn(minValue, maxValue)
        val r = right.coerceIn(minValue, maxValue)
        leftValue = minOf(l, r)
        rightValue = maxOf(l, r)
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, false)
    }

    fun setTickMarkTextArray(texts: Array<out CharSequence>) {
        tickMarkTexts = texts
        // A layout pass is needed because onMeasure adds a text row to the height only when the
        // array is not empty.
        requestLayout()
        invalidate()
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted height is the padding plus the thumb diameter, plus a gap and one line of
        // font spacing when there are labels. resolveSize lets an exact or at-most spec limit it.
        var height = paddingTop + paddingBottom + (thumbRadius * 2).toInt()
        if (tickMarkTexts.isNotEmpty()) {
            height += (textGap + textPaint.fontSpacing).toInt()
        }
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    /**
     * The track ends depend on width, so they mean something only after layout.
     */
    private val trackLeft: Float get() = paddingLeft + thumbRadius
    private val trackRight: Float get() = width - paddingRight - thumbRadius
    private val trackY: Float get() = paddingTop + thumbRadius

    /**
     * Maps a value linearly to x. On 0..100 with the track from 20 to 220, value 25 gives 20 +
     * 0.25 × 200 = 70. An empty range puts every value at the left end, which avoids dividing by
     * zero.
     */
    private fun xOf(value: Float): Float {
        val span = maxValue - minValue
        val fraction = if (span == 0f) 0f else (value - minValue) / span
        return trackLeft + fraction * (trackRight - trackLeft)
    }

    /**
     * Reverses xOf and clamps to the track, so dragging past an end gives min or max. With the
     * same track, x 270 gives 100 and x 70 gives 25. Before layout the length can be zero or
     * negative, and then min is returned.
     */
    private fun valueOf(x: Float): Float {
        val length = trackRight - trackLeft
        val fraction = if (length <= 0f) 0f else ((x - trackLeft) / length).coerceIn(0f, 1f)
        return minValue + fraction * (maxValue - minValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = trackHeight / 2
        // Order matters: the grey track first, then the segment between the thumbs over it, then
        // the thumbs on top.
        canvas.drawRect(trackLeft, trackY - half, trackRight, trackY + half, trackPaint)
        val leftX = xOf(leftValue)
        val rightX = xOf(rightValue)
        canvas.drawRect(leftX, trackY - half, rightX, trackY + half, progressPaint)
        for (x in floatArrayOf(leftX, rightX)) {
            // Each thumb is filled white and then outlined. The radius is one density less than
            // thumbRadius, so the outline stroke stays within the radius used for layout.
            canvas.drawCircle(x, trackY, thumbRadius - density, thumbPaint)
            canvas.drawCircle(x, trackY, thumbRadius - density, thumbBorderPaint)
        }
        if (tickMarkTexts.isNotEmpty()) {
            // The baseline sits below the thumb's bottom edge plus the gap. Subtracting ascent,
            // which is negative, lowers the baseline so the tops of the glyphs start at the gap.
            val textY = trackY + thumbRadius + textGap - textPaint.ascent()
            // Each label sits at i/steps along the track: with 5 labels, steps is 4, giving 0, ¼,
            // ½, ¾ and 1. A single label gets steps 1 instead of 0, so it sits at the left end.
            val steps = (tickMarkTexts.size - 1).coerceAtLeast(1)
            tickMarkTexts.forEachIndexed { i, text ->
                val x = trackLeft + (trackRight - trackLeft) * i / steps
                canvas.drawText(text, 0, text.length, x, textY, textPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            // While the view is disabled, events are not consumed; otherwise every event returns
            // true.
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is picked; when both sit together, the side of the touch decides.
                val leftX = xOf(leftValue)
                val rightX = xOf(rightValue)
                // If the thumbs overlap, a touch left of them takes the left thumb. So does any
                // touch once both sit at max, because the right thumb could not move further.
                // Otherwise the right thumb is taken, and a tie in distance goes to the left
                // thumb.
                val isLeft = if (leftX == rightX) event.x < leftX || rightValue >= maxValue
                else Math.abs(event.x - leftX) <= Math.abs(event.x - rightX)
                draggingLeft = isLeft
                // This stops a scrolling parent from taking the gesture while a thumb is dragged;
                // it is released on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, isLeft)
                // The touch-down point itself moves the chosen thumb, so a tap makes it jump
                // there.
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The last position is applied before draggingLeft is cleared, because moveThumb
                // does nothing once it is null.
                moveThumb(event.x)
                val isLeft = draggingLeft
                draggingLeft = null
                parent?.requestDisallowInterceptTouchEvent(false)
                // isLeft is null when this gesture had no down event, and then no stop is
                // reported.
                if (isLeft != null) {
                    listener?.onStopTrackingTouch(this, isLeft)
                }
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun moveThumb(x: Float) {
        // Nothing moves unless a drag is in progress. A thumb stops at the other one: dragging
        // left to 70 while right is at 60 leaves left at 60. The listener is called even when the
        // value did not change.
        val isLeft = draggingLeft ?: return
        val value = valueOf(x)
        if (isLeft) {
            leftValue = minOf(value, rightValue)
        } else {
            rightValue = maxOf(value, leftValue)
        }
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, true)
    }
}
