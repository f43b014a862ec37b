/*
 * Single-choice vertical list of Sort items that reports each tap to a FilterSelectListener,
 * tagged with the type set by setModel. The choice is held both in mCurrentIndex and in each
 * item's isSelcet flag, which convert copies into the row's selected state. setDatas replaces the
 * list and resets the index to 0.
 */
package com.norsaro.cpytrade.widget.droppanel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Sort
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.layout_filter_singel.view.*

class SingleSelectBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    // Sent with every selection, so a panel reused for another filter must call setModel first.
    var mModel = FilterType.MODEL

    var mSingleAdapter = SingleAdapter(null)
    var lis: FilterSelectListener? = null
    // Position whose isSelcet was last set, cleared before the new one is set.
    var mCurrentIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_singel, this)
        initWetget()
        initEvent()
    }

    private fun initWetget() {
        wg_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        wg_recycle.adapter = mSingleAdapter
    }

    private fun initEvent() {
        mSingleAdapter.setOnItemClickListener { adapter, view, position ->
            mSingleAdapter.data[mCurrentIndex].isSelcet = false
            mSingleAdapter.data[position].isSelcet = true
            mCurrentIndex = position
            // The name goes through toString, so a null name is sent as the text "null".
            lis?.selectReuslt(mModel, 1, mSingleAdapter.data[position]?.name.toString(), mSingleAdapter.data[position]?.code)
            // A full refresh redraws both the old and the new row from their flags.
            mSingleAdapter.notifyDataSetChanged()
        }
    }

    fun setModel(model: FilterType): SingleSelectBar {
        this.mModel = model
        return this
    }

    fun setDatas(data: ArrayList<Sort>): SingleSelectBar {
        // Resetting keeps the next tap from clearing a stale position from the old list.
        mCurrentIndex = 0
        mSingleAdapter.setNewData(data.toMutableList())
        return this
    }

    fun selectItem(index: Int) {
        // getChildAt counts laid-out child views, not adapter positions, so the index is relative
        // to the first visible row.
        wg_recycle.getChildAt(index).performClick()
    }

    fun setListener(filterSelectListener: FilterSelectListener) {
        this.lis = filterSelectListener
    }

    class SingleAdapter(data: MutableList<Sort>?) :
        BaseQuickAdapter<Sort, BaseViewHolder>(R.layout.item_singel, data) {
        override fun convert(helper: BaseViewHolder?, item: Sort?) {
            helper?.setText(R.id.wg_item_content, item?.name)
            // A null item or flag shows as unselected.
            helper?.getView<TextView>(R.id.wg_item_content)?.isSelected = item?.isSelcet ?: false

        }

    }
}
