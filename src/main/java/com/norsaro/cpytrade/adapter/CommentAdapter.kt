/*
 * Binds a comment row: author, circular avatar, content, like count and like state, plus a preview
 * of the first reply. The reply bar is shown only for a non-null, non-empty reply list, with the
 * first reply's author and text and the total taken from replyNum; otherwise it is hidden. Taps on
 * the like icon, avatar, reply bar and reply name go to the adapter's child-click listener.
 */
package com.norsaro.cpytrade.adapter

import android.widget.ImageView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.CommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

// 评论列表的适配器
class CommentAdapter(data: List<CommentBean>?) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment, data) {
    override fun convert(helper: BaseViewHolder?, item: CommentBean?) {
        helper?.apply {
            setText(R.id.wg_tv_content, item?.content)
            setText(R.id.wg_tv_name, item?.memberName)
            setText(R.id.wg_tv_praise_num, item?.likeNum.toString())
            setText(R.id.wg_tv_time, item?.convertTime)
            ImageLoadUtil.getInstance().loadCircleImg(
                mContext, getView(R.id.wg_head), item?.face
            )

            // Selected state drives the like icon's look, and a null item counts as not liked.
            getView<ImageView>(R.id.wg_prase).setSelected(item?.isPrase == true)

            val reply = item?.reply
            if (reply != null && reply.size > 0) {
                setGone(R.id.wg_repaly_bar, true)
                setText(R.id.wg_replay_name, reply.get(0).memberName + ":")
                setText(R.id.wg_repaly_content, reply.get(0).replyContent)
                setText(R.id.wg_all_response, "共" + item?.replyNum + "条回复 >")
            } else {
                setGone(R.id.wg_repaly_bar, false)
            }

            addOnClickListener(
                R.id.wg_prase, R.id.wg_head, R.id.wg_repaly_bar,
                R.id.wg_replay_name
            )
        }
    }
}
