/*
 * Base dialog whose subclasses supply a layout id through getContentView(). Before the dialog is
 * created, its window is pinned to the bottom edge at full width and content height, with a slide
 * animation style.
 */
package com.selnora.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.selnora.common.R

/**
 * 底部进入-底部退出
 */
abstract class BaseUpDownDialog(
        context: Context,
        themeResId: Int = R.style.dialog_theme
) : Dialog(
        context,
        themeResId) {

    init {
        // This runs before any subclass property initializer, so getContentView() must not read
        // subclass fields.
        setContentView(getContentView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        with(window!!) {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
            decorView.setPadding(0, 0, 0, 0)
            getWindow().setWindowAnimations(R.style.dialogWindowAnim)
            attributes = params
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * 子类必须重写该方法
     */
    abstract fun getContentView(): Int
}
