/*
 * Shows a 128dp-wide drop-down menu of text rows built from a map of integer keys to labels. Fill
 * it with setListData before showing it. Tapping a row reports that row's key to the
 * ClickCallListener and closes the window.
 */
package com.norsaro.cpytrade.widget.popu

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R

import java.util.HashMap

class MenuPopuWindow(context: Context?) : PopupWindow(context) {

    var context: Context? = null

    private var listData: HashMap<Int,String>? = null

    var listener :ClickCallListener? = null

    init {
        this.context = context
        isFocusable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = SizeUtils.dp2px(128f)
        // The non-null assertion throws if the window was built with a null context.
        setBackgroundDrawable(ContextCompat.getDrawable(this.context!!, R.drawable.floatingbg_white))
        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_menu_popu, null)
        isOutsideTouchable = true

    }

    /**
     * Does nothing while the window is showing, so call it before showing. Rows follow HashMap
     * iteration order, which need not match the order the map was filled in.
     */
    fun setListData(map: HashMap<Int,String>) {
        if (isShowing){
            return
        }
        listData = map
        val llMenu: LinearLayout = contentView.findViewById(R.id.ll_menu)
        // Clearing first means a repeated call replaces the rows instead of adding to them.
        llMenu.removeAllViews()

        for (entry in map.entries) {
            var view = createItemView(entry.value)
            llMenu?.addView(view)
            view.setOnClickListener {
                // With no listener set, a tap still closes the window but reports nothing.
                listener?.click(entry.key)
                dismiss()
            }
        }
    }

    private fun createItemView(value: String): TextView {
        val textView = TextView(context)
        textView.setText(value)
        val padding = SizeUtils.dp2px(12f)
        textView.setPadding(0,padding,0,padding)
        textView.textSize = 13f
        textView.setTextColor(Color.parseColor("#333333"))
        return textView
    }

    /**
     * Returns the window itself so the call can be chained with other setup.
     */
    fun setClickListener(listener:ClickCallListener):MenuPopuWindow{
        this.listener = listener
        return this
    }

}
