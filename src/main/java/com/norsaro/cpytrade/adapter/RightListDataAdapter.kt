/*
 * Binds each ItemLawRight into an item_right_list row, showing the task name, creation time and a
 * status label whose text and color come from the numeric status.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.ItemLawRight
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 权益申请条目列表
 */
@Suppress("UNCHECKED_CAST")
class RightListDataAdapter(val data:ArrayList<ItemLawRight>?)
    :BaseQuickAdapter<ItemLawRight,BaseViewHolder>(R.layout.item_right_list,data) {
    override fun convert(helper: BaseViewHolder?, item: ItemLawRight?) {
        helper?.apply {
            setText(R.id.rl_item_name, item?.taskName)
            setText(R.id.rl_item_time, item?.createTime)
            // Default label, kept for a null item or any status outside 0 to 2, and shown in
            // yellow.
            var str = "处理中"
//            0为待受理，1为受理中，2 受理成功
            when (item?.status) {
                0 -> {
                    str = "待受理"
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_yellow))
                }
                1 -> {
                    str = "受理中"
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_yellow))
                }
                2 -> {
                    str = "受理成功"
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_green))
                }
                else -> {
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_yellow))
                }
            }
            // The text is written after the when, so every branch, the default included, sets the
            // label once.
            setText(R.id.rl_item_status, str)
        }
    }

}
