/*
 * Rounded text badge with a thin border and three modes, each setting the border color, the text
 * color and the enabled state. Construction starts it in the no-light mode.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.ruffian.library.widget.RTextView

class StatusBornerBottom(context: Context?, attrs: AttributeSet?)
    : RTextView(context, attrs) {

    init {
        helper.run {
            borderWidthNormal = SizeUtils.dp2px(0.5f)
            cornerRadius = SizeUtils.dp2px(50f)
        }
        setNoLightModel()
        gravity = Gravity.CENTER
    }

    fun setLightModel() {
        isEnabled = true
        helper.borderColorNormal = ContextCompat.getColor(context, R.color.text_yellow)
        setTextColor(ContextCompat.getColor(context, R.color.text_yellow))
    }

    /**
     * The only mode that disables the view. setLightModel and setNoLightModel enable it again, but
     * neither one resets the unable background color.
     */
    fun setNotEnable() {
        helper.borderColorNormal = ContextCompat.getColor(context, R.color.line_color)
        helper.setBackgroundColorUnable(ContextCompat.getColor(context, R.color.line_color))
        isEnabled = false
        setTextColor(ContextCompat.getColor(context, R.color.text_tip))
    }

    fun setNoLightModel() {
        isEnabled = true
        helper.borderColorNormal = Color.parseColor("#CCCCCC")
        setTextColor(ContextCompat.getColor(context!!, R.color.text_gray))
    }
}
