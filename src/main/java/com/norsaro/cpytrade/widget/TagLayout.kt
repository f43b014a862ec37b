/*
 * Horizontal row of small text tags built in code from a list of strings. setTagDatas creates one
 * view per string in one of two styles and appends it. Calling it again adds to the tags already
 * shown rather than replacing them.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.ruffian.library.widget.RTextView

class TagLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val TAG_BLUE_STYLE:Int = 0
        const val TAG_YELLOW_TAG:Int = 1
    }

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Any style other than TAG_BLUE_STYLE takes the icon style, not just TAG_YELLOW_TAG. An empty
     * list adds nothing.
     */
    fun setTagDatas(tagData: MutableList<String>, tagStyle: Int = TAG_BLUE_STYLE) {
        tagData.forEach {
            if (tagStyle ==TAG_BLUE_STYLE){
                createTagView01(it)
            }else{
                createTagView02(it)
            }
        }
    }

    /**
     * Bordered tag with rounded corners, with the border and text in the same color. A 6dp left
     * margin spaces it from the tag before it.
     */
    private fun createTagView01(info: String) {
        val view =  RTextView(context)
        view.helper.run {
            cornerRadius = SizeUtils.dp2px(2f)
            borderWidthNormal = SizeUtils.dp2px(.5f)
            borderColorNormal = Color.parseColor("#FF95A5BF")
        }
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(SizeUtils.dp2px(6f), 0, 0, 0)
        view.layoutParams = lp
        val padding = SizeUtils.dp2px(4f)
        view.setPadding(padding, 0, padding, 0)
        view.setTextColor(Color.parseColor("#FF95A5BF"))
        view.textSize = 10f
        view.text = info
        addView(view)
    }

    /**
     * Plain tag with the instructions icon to the left of its text. With no explicit layout params
     * it gets the LinearLayout default, which for a horizontal row is wrap content in both
     * directions.
     */
    private fun createTagView02(info: String) {
        val view = TextView(context)
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.instructions,0,0,0)
        view.compoundDrawablePadding = SizeUtils.dp2px(4f)
        val padding = SizeUtils.dp2px(10f)
        view.setPadding(padding, 0, padding, 0)
        view.setTextColor(Color.parseColor("#ff666666"))
        view.textSize = 12f
        view.text = info
        addView(view)
    }
}
