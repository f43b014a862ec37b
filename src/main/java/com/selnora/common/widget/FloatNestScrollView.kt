/*
 * A NestedScrollView that accepts every nested scroll and moves itself ahead of the child when
 * content scrolls down. When the child is at its top, it pulls back by a damped amount and passes
 * the remainder to its own parent. Each change of its scroll position is forwarded to an optional
 * NestedListener.
 */
package com.selnora.common.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View

class FloatNestScrollView(context: Context, attributeSet: AttributeSet?) : NestedScrollView(context, attributeSet) {
    var nestedListener: NestedListener? = null

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        if (dyUnconsumed < 0) {
            val oldSY = scrollY
            // Damping example: with dyUnconsumed -30, scrollBy gets -20. If scrollY was only 12,
            // myConsumed is -12 and -18 goes up the chain.
            scrollBy(0, (dyUnconsumed / 1.5).toInt())

            var myConsumed = scrollY - oldSY
            //将消耗后剩余的位移交给父布局
            dispatchNestedScroll(0, myConsumed, 0, dyUnconsumed - myConsumed, null, type)
        } else {
            dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null, type)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // A dy of zero or less consumes nothing, so those drags reach the child first.
        if (dy > 0) {
            val oldSY = scrollY
            scrollBy(0, dy)

            // This is the real distance moved, which can be less than dy near the bottom. The
            // child receives what is left.
            consumed[1] = scrollY - oldSY
        }
    }

    fun setNestedLis(listener: NestedListener) {
        nestedListener = listener
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return true
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener receives absolute scroll offsets, not deltas.
        nestedListener?.scroll(l, t)
    }

    interface NestedListener {
        fun scroll(dx: Int, dy: Int)
    }
}
