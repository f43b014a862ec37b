package com.norsaro.cpytrade.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

class IntClickScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private var isInter: Boolean = false

    /**
     * When true, children get no touch events; when false, NestedScrollView's own interception
     * decides, so a drag still scrolls.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isInter || super.onInterceptTouchEvent(ev)
    }

    fun setInterClick(intercept: Boolean) {
        this.isInter = intercept
    }
}
