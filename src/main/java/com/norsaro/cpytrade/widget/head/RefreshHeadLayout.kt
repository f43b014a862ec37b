/*
 * A custom SmartRefreshLayout header that inflates a layout with a progress spinner and runs the
 * spinner's animation only during a refresh cycle. Most overrides just delegate to
 * InternalAbstract. onStateChanged starts the spinner's indeterminate drawable once pulling down
 * begins, and onFinish stops it. Only a three-argument constructor exists, so callers must pass
 * defStyleAttr explicitly.
 */
package com.norsaro.cpytrade.widget.head

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import com.norsaro.cpytrade.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.internal.InternalAbstract

class RefreshHeadLayout(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
    : InternalAbstract(context, attrs, defStyleAttr),RefreshHeader{

    init {
        // The layout is attached to this view, so later findViewById calls on wg_rh_progress
        // resolve inside the header.
        View.inflate(context, R.layout.layout_refresh_head,this)
    }



        override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
            super.onReleased(refreshLayout, height, maxDragHeight)
        }

        override fun getSpinnerStyle(): SpinnerStyle {
            return super.getSpinnerStyle()
        }

        /**
         * Stops the spinner and returns 200, which SmartRefreshLayout takes as the milliseconds to
         * keep the finished header shown before collapsing it.
         */
        override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
            val progresSpin: ProgressBar = findViewById(R.id.wg_rh_progress);
            val drawable = progresSpin!!.indeterminateDrawable
            // Only an Animatable drawable can be stopped. Any other drawable is left alone.
            if (drawable is Animatable) {
                val animatable = drawable as Animatable
                if (animatable.isRunning) {
                    animatable.stop()
                }
            }
            return 200
        }

        override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
            super.onInitialized(kernel, height, maxDragHeight)
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }



        override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
            super.onHorizontalDrag(percentX, offsetX, offsetMax)

        }

        override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight)
        }

        override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            super.onStateChanged(refreshLayout, oldState, newState)
            // Only PullDownToRefresh starts the spinner. Later states such as releasing and
            // refreshing leave it running until onFinish stops it.
            when (newState) {
                RefreshState.PullDownToRefresh -> {
                    val progresSpin: ProgressBar = findViewById(R.id.wg_rh_progress);
                    val drawable = progresSpin!!.indeterminateDrawable
                    if (drawable is Animatable) {
                        val animatable = drawable as Animatable
                        // Repeated transitions into PullDownToRefresh must not restart a spinner
                        // that is already running.
                        if (animatable.isRunning) return
                        animatable.start()
                    }
                }
                else -> {
                }
            }
        }

        override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
            super.onMoving(isDragging, percent, offset, height, maxDragHeight)

        }

        override fun setPrimaryColors(vararg colors: Int) {
            super.setPrimaryColors(*colors)
        }



}
