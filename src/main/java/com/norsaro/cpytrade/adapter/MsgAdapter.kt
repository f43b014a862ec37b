/*
 * Fills each item_msg row with a ChatBean's sender avatar, loaded as a circle, plus the sender
 * name, message text and creation time. A null holder binds nothing. A null item still reaches the
 * setters, but only as null values.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.ChatBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class MsgAdapter(data: MutableList<ChatBean>?) :
    BaseQuickAdapter<ChatBean, BaseViewHolder>(R.layout.item_msg, data) {

    override fun convert(helper: BaseViewHolder?, item: ChatBean?) {
        helper?.let {
            ImageLoadUtil.getInstance().loadCircleImg(mContext, it.getView(R.id.wg_head), item?.chatFromFace)
            it.setText(R.id.wg_user_name, item?.chatFromName)
            it.setText(R.id.wg_comment_content, item?.chatContent)
            it.setText(R.id.wg_time, item?.createTime)
        }
    }
}
