/*
 * A pop-up single-choice list of CheckItem rows under a title. setItemDatas sets the title, marks
 * the starting row and loads the data. setCheckView moves the check from the remembered row to a
 * new one by updating both the visible checkbox and the data flag, so later rebinds agree.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.CheckBox

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.CheckItem
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.widget.BaseUpDownDialog
import kotlinx.android.synthetic.main.layout_check_bar.*

class CheckItemBar(context: Context) : BaseUpDownDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdapterUtis.initRecyAdapter(mAdapter, context)
        wg_recycle.layoutManager = LinearLayoutManager(context)
        wg_recycle.adapter = mAdapter
        lcb_iv_close.setOnClickListener { dismiss() }
    }

    // Row that is currently checked. setCheckView reads it to uncheck the old row before moving
    // on.
    var mCheckItemIndex: Int = 0
    val mAdapter = CheckAdapter(null)

    fun setItemDatas(title: String, checkIndex: Int, data: ArrayList<CheckItem>) {
        lcb_tv_title.text = title
        mCheckItemIndex = checkIndex
        // checkIndex must be a valid index into data. Flags already set on other items are left as
        // they are.
        data[checkIndex].isCheck = true
        mAdapter.setNewData(data)
    }

    fun setCheckView(index: Int) {
        // rows that are not currently bound have no view; their state comes from the data on rebind
        mAdapter.getViewByPosition(wg_recycle, mCheckItemIndex, R.id.icv_check)?.apply {
            (this as CheckBox).isChecked = false
        }
        // Moving from row 0 to row 2 clears item 0, sets item 2 and leaves mCheckItemIndex at 2.
        // Both index and mCheckItemIndex must be in range.
        mAdapter.data[mCheckItemIndex].isCheck = false
        mAdapter.getViewByPosition(wg_recycle, index, R.id.icv_check)?.apply {
            (this as CheckBox).isChecked = true
        }
        mAdapter.data[index].isCheck = true
        mCheckItemIndex = index
    }

    override fun getContentView(): Int {
        return R.layout.layout_check_bar
    }


    inner class CheckAdapter(data: MutableList<CheckItem>?) : BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.item_check_view, data) {


        /**
         * A null item binds null texts and an unchecked box.
         */
        override fun convert(helper: BaseViewHolder?, item: CheckItem?) {
            helper?.setText(R.id.icv_tv_title, item?.title)
                    ?.setText(R.id.icv_tv_summary, item?.summary)
                    ?.setChecked(R.id.icv_check, item?.isCheck ?: false)
        }
    }
}
