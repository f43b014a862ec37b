/*
 * Binds a comment-message row: member name, landmark name, content and circular avatar.
 * commentTime is passed through TimeUtils.getFriendlyTimeSpanByNow, so it is shown as a span
 * relative to now rather than as the raw string.
 */
package com.norsaro.cpytrade.adapter

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.MsgComment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class CommentMsgAdapter(data: List<MsgComment>?)
    : BaseQuickAdapter<MsgComment, BaseViewHolder>(R.layout.item_comment_msg, data){
    override fun convert(helper: BaseViewHolder?, item: MsgComment?) {

        helper?.apply {
            setText(R.id.wg_mem_name, item?.memberName)
            setText(R.id.wg_tv_time, TimeUtils.getFriendlyTimeSpanByNow(item?.commentTime))
            setText(R.id.wg_tv_land, item?.landmarkName)
            setText(R.id.wg_tv_content, item?.content)
            ImageLoadUtil.getInstance().loadCircleImg(mContext, getView(R.id.wg_img), item?.face)
        }
    }

}
