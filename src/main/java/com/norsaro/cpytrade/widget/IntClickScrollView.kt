package com.norsaro.cpytrade.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

class IntClickScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private var isInter: Boolean = false

    /**
     * This replaces NestedScrollView's own interception. When false, children get every touch
     * event; when true, they get none.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isInter
    }

    fun setInterClick(intercept: Boolean) {
        this.isInter = intercept
    }
}
