/*
 * A row that inflates layout_item_view into itself and reads the title text, size, colour and
 * right-side image from XML attributes. Those values reach wg_title and wg_img only in
 * onFinishInflate, which runs after XML inflation. An instance built in code keeps its defaults.
 */
package com.selnora.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import com.selnora.common.R
import kotlinx.android.synthetic.main.layout_item_view.view.*

class ItemView(context: Context, attr: AttributeSet?) : RelativeLayout(context, attr) {

    lateinit var title: String
    var titleSize: Int = 0
    var titleColor: Int = 0
    var imgRes: Int = 0

    init {
        View.inflate(context, R.layout.layout_item_view, this)
        initAttr(attr)
    }

    private fun initAttr(attr: AttributeSet?) {
        val array = context.obtainStyledAttributes(attr, R.styleable.ItemView)
        // A missing title becomes "", so the lateinit field is always set.
        title = array.getString(R.styleable.ItemView_item_title) ?: ""
        titleSize = array.getDimensionPixelSize(R.styleable.ItemView_item_title_size, 14)
        titleColor = array.getColor(R.styleable.ItemView_item_title_color, Color.BLACK)
        // Without the attribute this is 0, and setImageResource(0) shows no image.
        imgRes = array.getResourceId(R.styleable.ItemView_item_right_img, 0)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        wg_title.text = title
        wg_title.setTextColor(titleColor)
        wg_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        wg_img.setImageResource(imgRes)
    }

    fun getRightImg(): View {
        return wg_img
    }
    // The JvmName avoids a clash with getRightImg(); both return the same wg_img view.
    val rightImg: View @JvmName("rightImgView") get() = getRightImg()
}
