/*
 * Binds each Cost row's title field to costName and value field to costMoney; bindText writes
 * every edit straight back into the item, so the list holds the typed text.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.bean.Cost
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 作品成本构成列表（名称+金额，可拖拽排序）；data为空时从空列表开始
 */
class CostAdapter(data: MutableList<Cost>?) : ItemDrawAdapter<Cost>(data ?: ArrayList()) {

    override fun convert(helper: BaseViewHolder?, item: Cost) {
        super.convert(helper, item)
        helper?.let {
            // costMoney keeps the text exactly as typed; nothing here parses or checks the amount.
            getTitleView(it).bindText(item.costName, "请输入成本名称") { text -> item.costName = text }
            getValueView(it).bindText(item.costMoney, "请输入金额") { text -> item.costMoney = text }
        }
    }
}
