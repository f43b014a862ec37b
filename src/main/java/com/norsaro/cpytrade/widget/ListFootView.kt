/*
 * Footer bar with a clickable left label and a clickable right label. The right label toggles
 * between two stored strings, which default to the two values below.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.norsaro.cpytrade.R

class ListFootView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    var rightNormalStr = "编辑"
    var rightClickStr = "完成"

    init {
        View.inflate(context, R.layout.layout_list_foot, this)
    }

    fun setLeftClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.wg_lf_left).setOnClickListener(listener)
    }

    /**
     * Only the left label changes right away. The right string is stored and shown on the next
     * switchRightText call.
     */
    fun setNormalText(leftStr: String? = null, rightStr: String) {
        leftStr?.let { findViewById<TextView>(R.id.wg_lf_left).text = leftStr }
        rightNormalStr = rightStr
    }

    fun setClickText(leftStr: String? = null, rightStr: String) {
        leftStr?.let { findViewById<TextView>(R.id.wg_lf_left).text = leftStr }
        rightClickStr = rightStr
    }

    /**
     * If the right label currently equals rightNormalStr, it becomes rightClickStr. Any other
     * text, including a starting text that matches neither string, becomes rightNormalStr.
     */
    fun switchRightText() {
        findViewById<TextView>(R.id.wg_lf_right).text = if (findViewById<TextView>(R.id.wg_lf_right).text == rightNormalStr) {
            rightClickStr
        } else {
            rightNormalStr
        }
    }

    fun setRightClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.wg_lf_right).setOnClickListener(listener)
    }
}
