/*
 * Multi-type list of deal messages. Each MultiItemEntity's item type picks its layout, 0 for
 * item_deal_msg and 1 for item_deal_msg_02, and both are registered in init before any binding.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class DealMsgAdapter(data: MutableList<MultiItemEntity>?)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data){

    init {
        addItemType(0, R.layout.item_deal_msg)
        addItemType(1, R.layout.item_deal_msg_02)
    }


    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (helper?.itemViewType){
            0 ->{

            }
            1 ->{

            }
        }
    }
}
