/*
 * Shows a list of strings in a vertical RecyclerView inside a bottom dialog. Callers chain setData
 * and itemLinstener on the instance. Both calls go straight to the one adapter that is created
 * with the dialog, so they can be made before or after onCreate binds that adapter to the list.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.norsaro.cpytrade.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.widget.BaseUpDownDialog
import kotlinx.android.synthetic.main.layout_item_select_bar.*

class ItemSelectBar(context: Context) : BaseUpDownDialog(context) {

    // Created with null data, so the list stays empty until setData supplies strings.
    private val mAdapter = ItemAdapter(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWidget()
    }

    fun setData(data: ArrayList<String>): ItemSelectBar {
        mAdapter.setNewData(data)
        return this
    }

    private fun initWidget() {
        wg_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        wg_recycle.adapter = mAdapter
    }


    // The listener receives the adapter and the tapped position, so the chosen string can be read
    // with adapter.getItem(position).
    fun itemLinstener(lins: BaseQuickAdapter.OnItemClickListener): ItemSelectBar {
        mAdapter.setOnItemClickListener(lins)
        return this
    }

    override fun getContentView(): Int {
        return R.layout.layout_item_select_bar
    }

    class ItemAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout
            .layout_item_select_text, data) {

        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.setText(R.id.wg_select_item, item)
        }

    }
}
