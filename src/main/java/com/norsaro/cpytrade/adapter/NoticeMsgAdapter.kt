/*
 * Fills each item_sys_msg row from a NoticeMsg, putting the send time, the message content and the
 * separate showContent text into three different views.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.NoticeMsg
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NoticeMsgAdapter(data: MutableList<NoticeMsg>?) :
    BaseQuickAdapter<NoticeMsg, BaseViewHolder>(R.layout.item_sys_msg, data) {
    override fun convert(helper: BaseViewHolder?, item: NoticeMsg?) {

        helper?.setText(R.id.wg_time, item?.msgSendTime)
        helper?.setText(R.id.tv_content, item?.msgContent)
        helper?.setText(R.id.wg_desc, item?.showContent)
    }

}
