/*
 * Wraps a title, an editable field, a divider line and an arrow icon into one input row that is
 * set up from XML attributes. Construction inflates the layout before reading the attributes,
 * because getAttrs looks up child views that exist only after inflation. Callers then read and
 * write the field through setText, getText, text and editText, and each of these finds the same
 * EditText by id on every call.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R

class ItemInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var enableInput = false

    init {
        View.inflate(context, R.layout.item_input_view, this)
        getAttrs(attrs)
        enableInput=true
    }

    /**
     * Attributes are read by their position in the ItemInputView styleable. Each default applies
     * only when the XML leaves that attribute out; for example, a layout with no arrow attribute
     * keeps the arrow visible.
     */
    private fun getAttrs(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView)
        // attribute
        enableInput = typedArray.getBoolean(0, true)
        val showArrow = typedArray.getBoolean(3, true)
        val lineColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.line_color))
        val titleStr = typedArray.getString(6)
        val hintStr = typedArray.getString(5)
        val singleLine = typedArray.getBoolean(4, false)
        val imgType = typedArray.getInt(1, 5)
        // init value
        findViewById<TextView>(R.id.wg_tv_title).text = titleStr
        findViewById<View>(R.id.wg_line).setBackgroundColor(lineColor)
        findViewById<ImageView>(R.id.wg_iv_go).visibility = if (showArrow) View.VISIBLE else View.GONE
        // 不可输入模式：禁用编辑
        if (!enableInput) {
            findViewById<EditText>(R.id.wg_ed_content).movementMethod = null
            findViewById<EditText>(R.id.wg_ed_content).keyListener = null
        }

        findViewById<EditText>(R.id.wg_ed_content).isSingleLine = singleLine
        findViewById<EditText>(R.id.wg_ed_content).imeOptions = imgType
        findViewById<EditText>(R.id.wg_ed_content).requestFocus()
        findViewById<EditText>(R.id.wg_ed_content).isClickable = enableInput
        findViewById<EditText>(R.id.wg_ed_content).hint = hintStr
        typedArray.recycle()
    }

    fun setText(info: String?) {
        findViewById<EditText>(R.id.wg_ed_content).setText(info.toString())
    }

    fun getText(): Editable {
        return findViewById<EditText>(R.id.wg_ed_content).text
    }

    fun getTitle(): String {
        return findViewById<TextView>(R.id.wg_tv_title).text.toString()
    }

    fun getEditText(): EditText {
        return findViewById<EditText>(R.id.wg_ed_content)
    }

    /**
     * The property delegates to the named get and set methods. The JvmName annotations give its
     * accessors distinct JVM names so they do not clash with getText and setText.
     */
    var text: CharSequence
        @JvmName("textValue") get() = getText()
        @JvmName("setTextValue") set(value) = setText(value.toString())
    val editText: EditText @JvmName("editTextView") get() = getEditText()

    /**
     * Returns true when the field is empty or holds only whitespace.
     */
    fun isTextBlack(): Boolean {
        return findViewById<EditText>(R.id.wg_ed_content).text.isBlank()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
