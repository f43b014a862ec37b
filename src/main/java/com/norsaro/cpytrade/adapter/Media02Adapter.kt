/*
 * Binds each Exposure row's title field to exposureName and value field to exposureUrl; bindText
 * writes every edit back into the item, so reading the list afterwards returns what the user
 * typed.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.bean.Exposure
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 作品曝光数据列表（名称+链接，可拖拽排序）；data为空时从空列表开始
 */
class Media02Adapter(data: MutableList<Exposure>?) : ItemDrawAdapter<Exposure>(data ?: ArrayList()) {

    override fun convert(helper: BaseViewHolder?, item: Exposure) {
        super.convert(helper, item)
        helper?.let {
            getTitleView(it).bindText(item.exposureName, "请输入曝光名称") { text -> item.exposureName = text }
            getValueView(it).bindText(item.exposureUrl, "请输入曝光链接") { text -> item.exposureUrl = text }
        }
    }
}
