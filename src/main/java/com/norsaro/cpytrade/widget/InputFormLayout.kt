/*
 * Builds a titled input field with a tag line and a bottom divider, configured from XML attributes
 * at construction. init inflates the layout into this frame first, then getAttribute reads the
 * attributes and applies them to the inflated views. That order matters, because the synthetic
 * view references only resolve after inflation. The attribute colors are kept in fields so that
 * setErrorTag can switch the tag and line to the error color and clearErrTag can restore the
 * originals.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.norsaro.cpytrade.R
import kotlinx.android.synthetic.main.layout_form_input.view.*

/**
 * 纯输入框
 */
class InputFormLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var titleStr: String = ""
    var tagStr: String = ""
    var titleColor: Int = 0
    var inputColor: Int = 0
    var tagColor: Int = 0
    var lineColor: Int = 0
    var errorColor: Int = 0

    init {
        View.inflate(context, R.layout.layout_form_input, this)
        getAttribute(attrs)
    }

    private fun getAttribute(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.InputFormLayout)
        titleStr = typedArray.getString(R.styleable.InputFormLayout_cpy_title)
        tagStr = typedArray.getString(R.styleable.InputFormLayout_cpy_tag_str)
        // 其余属性按 R.styleable.InputFormLayout 中的下标读取
        val input = typedArray.getString(3)
        // Each color falls back to its default when the attribute is missing.
        titleColor = typedArray.getColor(9, Color.parseColor("#333333"))
        inputColor = typedArray.getColor(2, Color.parseColor("#333333"))
        tagColor = typedArray.getColor(5, Color.parseColor("#333333"))
        lineColor = typedArray.getColor(4, Color.parseColor("#E6E6E6"))
        errorColor = typedArray.getColor(1, Color.parseColor("#ff4f11"))
        val isPssword = typedArray.getBoolean(0, false)
        val isShowBottomLine = typedArray.getBoolean(7, true)
        val isShowTopPoint = typedArray.getBoolean(10, true)
        // Both flags default to true, so the line and the point show unless attributes turn them
        // off.
        wg_line.visibility = if (isShowBottomLine) View.VISIBLE else View.GONE
        wg_title_point.visibility = if (isShowTopPoint) View.VISIBLE else View.GONE
        setTitle(titleStr, titleColor)
        setTagInfo(tagStr)
        wg_input_content.hint = input
        if (isPssword) {
            // When the flag is set, the input type is replaced with a masked text password type.
            wg_input_content.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        }
        // Recycled last, after every value has been read, because a TypedArray must not be used
        // once it is returned.
        typedArray.recycle()

    }

    fun setTitle(str: String, color: Int = Color.parseColor("#333333")) {
        wg_title.text = str
        wg_title.setTextColor(color)
    }

    fun setText(info: String) {
        wg_input_content.setText(info)
    }

    fun setErrorTag(str: String) {
        // setTagInfo also makes the tag visible, so the error shows even when no tag text was set
        // before.
        setTagInfo(str)
        wg_tag.setTextColor(errorColor)
        wg_line.setBackgroundColor(errorColor)
    }

    fun clearErrTag() {
        // Restores the tag text read from the attributes, so text set later through setTagInfo is
        // replaced as well.
        wg_tag.text = tagStr
        wg_tag.setTextColor(tagColor)
        wg_line.setBackgroundColor(lineColor)
    }


    fun setTagInfo(str: String) {
        wg_tag.text = str
        // This always shows the tag.
        wg_tag.visibility = View.VISIBLE
    }

    fun getText(): String {
        return wg_input_content.text.toString()
    }

}
