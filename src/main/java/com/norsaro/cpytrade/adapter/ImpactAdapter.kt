/*
 * Binds each Influence row's title field to influenceName and value field to influenceUrl;
 * bindText writes every edit back into the item, so reading the list later gives the typed values.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.bean.Influence
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 评估人公众影响力列表（名称+链接，可拖拽排序）
 */
class ImpactAdapter(data: MutableList<Influence>) : ItemDrawAdapter<Influence>(data) {

    override fun convert(helper: BaseViewHolder?, item: Influence) {
        super.convert(helper, item)
        helper?.let {
            getTitleView(it).bindText(item.influenceName, "请输入影响力名称") { text -> item.influenceName = text }
            getValueView(it).bindText(item.influenceUrl, "请输入链接") { text -> item.influenceUrl = text }
        }
    }
}
