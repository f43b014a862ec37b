/*
 * Fills each system notice row with its creation time, title and content; a null notice passes
 * null to all three text views.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.SystemNotice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SysMsgAdapter(data: List<SystemNotice>?) : BaseQuickAdapter<SystemNotice, BaseViewHolder>(R.layout.item_sys_msg, data){
    override fun convert(helper: BaseViewHolder?, item: SystemNotice?) {
        helper?.setText(R.id.tv_time,item?.createTime)
        helper?.setText(R.id.tv_title,item?.noticeTitle)
        helper?.setText(R.id.iwd_tv_desc,item?.noticeContent)
    }
}
