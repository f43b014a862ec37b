/*
 * Binds each UseComboRecord to a history row with its name, time and a signed count.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.UseComboRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BuyComboRecordAdapter(data:MutableList<UseComboRecord>?):BaseQuickAdapter<UseComboRecord, BaseViewHolder>(R.layout.item_buy_combo_history, data) {
    override fun convert(helper: BaseViewHolder?, item: UseComboRecord?) {

        helper?.run {
            setText(R.id.ibch_title,item?.recordName.toString())
            setText(R.id.ibch_time,item?.createTime.toString())
            // Type 0 shows a minus and anything else a plus, so number 3 of type 0 reads -3
            // followed by the unit suffix.
            setText(R.id.ibch_num,
                    "${if (item?.type==0) "-" else "+"}${item?.number}件"
                    )
        }
    }

}
