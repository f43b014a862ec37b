/*
 * Binds each Crede to an item_crede_list row showing its work name, creation time and audit status
 * text, and registers the row's wg_iil_iv view for item-child click events.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Crede
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CredesAdapter(data: List<Crede>?) : BaseQuickAdapter<Crede, BaseViewHolder>(R.layout.item_crede_list, data){
    override fun convert(helper: BaseViewHolder?, item: Crede?) {
        helper?.let {
            it.setText(R.id.wg_icl_name, item?.workName)
                    .setText(R.id.wg_icl_time, item?.gmtCreate)
                    .setText(R.id.wg_icl_status, item?.auditStatusStr)
                    .addOnClickListener(R.id.wg_iil_iv)
        }
    }
}
