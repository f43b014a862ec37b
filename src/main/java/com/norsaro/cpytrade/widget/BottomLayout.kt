/*
 * Bottom tab bar that inflates one tab view per title and icon, tracks the selected tab by index
 * and can show a count badge on any tab. A tab click only reports its position to the TabListener.
 * The listener decides whether to call setSelectTab, which moves the selected state from
 * currentIndex to the new tab.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.ruffian.library.widget.RTextView

/**
 * 底部tab栏
 */
class BottomLayout:LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    var currentIndex = 0

    /**
     * tab_imgs needs an entry for each title, and every call appends new tabs after any already
     * added.
     */
    fun setTabs(tab_titles: Array<String> ,tab_imgs:IntArray, defaultSect:Int = 0){
        for (i in 0 until tab_titles.size){
            val view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_bar, null)
            // A width of 0 with weight 1 gives each tab an equal share of the width in a
            // horizontal bar.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            view.layoutParams = layoutParams
            val iv_top = view.findViewById<ImageView>(R.id.iv_top)
            val tv_des = view.findViewById<TextView>(R.id.tv_des)
            tv_des.text = tab_titles[i]
            iv_top.setImageResource(tab_imgs[i])
            view.setOnClickListener{
                //选中回调
                list.select(i)
            }
            addView(view)
        }
    }

    /**
     * 设置选中的tab
     */
    fun setSelectTab(index: Int){
        // Needs tabs already added and an index within range. The first call clears tab 0, the
        // starting value of currentIndex.
        val unSeectView = getChildAt(currentIndex)
        unSeectView.isSelected = false
        val selectView = getChildAt(index)
        selectView.isSelected = true
        currentIndex = index
    }

    fun setTabCountByIndex(index: Int, count: Int) {
        var tab = this.getChildAt(index)
        var v = tab.findViewById<RTextView>(R.id.rtv_message)
        v?.visibility = View.VISIBLE
        v?.text = count.toString()
    }

    fun clearCountByIndex(index: Int) {
        var tab = this.getChildAt(index)
        var v = tab.findViewById<RTextView>(R.id.rtv_message)
        v?.visibility = View.GONE
    }

    /**
     * Must be set through addOnTabSelectedListener before any tab is clicked, since the click
     * handler reads it.
     */
    lateinit var list: TabListener

    fun addOnTabSelectedListener(l: TabListener){
        list = l
    }

    interface TabListener {
        /**
         * called when a tab is selected
         * @param position
         */
        fun select(position: Int)

    }

}
