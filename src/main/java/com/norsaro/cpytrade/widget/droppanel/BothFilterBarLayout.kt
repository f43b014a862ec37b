/*
 * Two-pane category filter in which the left list holds top-level IpSelect items and the right
 * list shows the twoCateorgList of the left item that was tapped. A tap on the right reports a
 * CATEGORY result to the FilterSelectListener, and the reset button reports a reset. Each bean's
 * isSelect flag drives the selected state of its row. On each tap the previously remembered item
 * is unflagged before the new one is flagged, so normally one row per pane is marked. Call
 * setFilterData before the user interacts, so the right pane has a parent list.
 */
package com.norsaro.cpytrade.widget.droppanel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IpSelect
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BothFilterBarLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // declared before init so the adapters exist when the views are set up
    val mLeftAdapter = LeftAdapter(null)
    /**
     * Both panes use the same LeftAdapter class and row layout.
     */
    val mRightAdapter = LeftAdapter(null)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_both_filter, this)
        initWetget()
        initEvent()
    }

    private fun initWetget() {
        val wg_left_recycle = findViewById<RecyclerView>(R.id.wg_left_recycle)
        wg_left_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val wg_right_recycle = findViewById<RecyclerView>(R.id.wg_right_recycle)
        wg_right_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val wg_left_recycle1 = findViewById<RecyclerView>(R.id.wg_left_recycle)
        wg_left_recycle1.adapter = mLeftAdapter
        val wg_right_recycle1 = findViewById<RecyclerView>(R.id.wg_right_recycle)
        wg_right_recycle1.adapter = mRightAdapter
    }

    private fun initEvent() {
        // A left tap swaps the right pane's data to the children of the tapped item and moves the
        // left selection flag onto it.
        mLeftAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.data?.get(position) as IpSelect
            mRightAdapter.setNewData(item.twoCateorgList)
            mLeftSelectItem?.isSelect = false
            mLeftAdapter.notifyDataSetChanged()
            val select = adapter?.data?.get(position) as IpSelect
            select.isSelect = true
            mLeftSelectItem = select
        }

        mRightAdapter.setOnItemClickListener { adapter, view, position ->
            selectItem?.isSelect = false
            mRightAdapter.notifyDataSetChanged()
            val ishome = adapter?.data?.get(position) as IpSelect
            ishome.isSelect = true
            // For example, with left "A" and right "B", the listener gets "A-B" when isOpen is
            // true and "B" otherwise. The index is the position within the right list.
            if (isOpen) {
                mListener?.selectReuslt(FilterType.CATEGORY, position, "${mLeftSelectItem?.categoryName}-${ishome.categoryName}", ishome.categoryId)
            } else {
                mListener?.selectReuslt(FilterType.CATEGORY, position, ishome.categoryName, ishome.categoryId)
            }
            selectItem = ishome

        }

        // Reset unflags only the last right item that was picked, and selectItem keeps pointing to
        // it.
        findViewById<TextView>(R.id.wg_reset).setOnClickListener {
            selectItem?.isSelect = false
            mRightAdapter.notifyDataSetChanged()
            mListener?.reset(FilterType.CATEGORY)
        }
    }

    var mListener: FilterSelectListener? = null
    var selectItem: IpSelect? = null
    var mLeftSelectItem: IpSelect? = null

    /**
     * A non-null list must be non-empty, because datas[0] throws otherwise. Its first item becomes
     * the remembered left selection, but its isSelect flag is not set here. A null list leaves
     * both panes unchanged.
     */
    fun setFilterData(datas: List<IpSelect>?): BothFilterBarLayout {
        if (datas != null) {
            mLeftSelectItem = datas[0]
            mLeftAdapter.setNewData(datas)
            mRightAdapter.setNewData(datas[0]
                    .twoCateorgList)
        }
        return this
    }

    /**
     * Switches the reported name between "parent-child" and the child name alone.
     */
    var isOpen = false

    fun isOpenAllParmas(isOpen: Boolean) {
        this.isOpen = isOpen
    }

    fun setFilterListener(linstener: FilterSelectListener?) {
        mListener = linstener
    }

     class LeftAdapter(var datas: List<IpSelect>?)
        : BaseQuickAdapter<IpSelect, BaseViewHolder>(R.layout.item_filter_left, datas) {

         override fun convert(helper: BaseViewHolder?, item: IpSelect?) {
            helper?.setText(R.id.wg_filter_name, item?.categoryName)
            helper?.let {
                val nameView = it.getView<TextView>(R.id.wg_filter_name)
                // The !! throws if a null item is bound, and isSelected switches the text view's
                // selected-state styling.
                nameView?.isSelected = item?.isSelect!!
            }

        }
    }


}
