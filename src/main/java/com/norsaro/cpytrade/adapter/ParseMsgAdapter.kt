/*
 * Fills every item_parse_msg row with the same fixed time, name and description. The String item
 * is never read, so the list size only sets how many rows appear.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ParseMsgAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_parse_msg, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.wg_time, "7小时前")
        helper?.setText(R.id.wg_user_name, "张三")
        helper?.setText(R.id.wg_desc, "双促好礼享不停。")
    }

}
