/*
 * Binds each PropertyHistory record into an item_product_record row: work name, three category or
 * application tags, application date and status text, each copied straight from the bean without
 * formatting.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.PropertyHistory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProductRecordAdapter(data:MutableList<PropertyHistory>?):BaseQuickAdapter<PropertyHistory, BaseViewHolder>(R.layout.item_product_record,data) {
    override fun convert(helper: BaseViewHolder?, item: PropertyHistory?) {
        helper?.apply {
            // A null item passes null to every setText call, so each label comes out empty instead
            // of failing.
            setText(R.id.wg_ip_name, item?.worksName)
            setText(R.id.wg_tag_01, item?.applyOneCategory)
            setText(R.id.wg_tag_02, item?.applyTwoCategory)
            setText(R.id.wg_tag_03, item?.propertyApply)
            setText(R.id.wg_date, item?.applyDateStr)
            setText(R.id.wg_status, item?.applyStatusStr)
        }
    }
}
