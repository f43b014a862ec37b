/*
 * Binds one Appraise into an item_self_comment row: a header with buyOrSell and time, the member
 * name, the work title, the review text, an optional reply, the avatar and a star rating. Taps on
 * the work title go to the adapter's child-click listener.
 */
package com.norsaro.cpytrade.adapter

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Appraise
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.RatingBar

class SelfCommentAdapter(data: MutableList<Appraise>?) :
        BaseQuickAdapter<Appraise, BaseViewHolder>(R.layout.item_self_comment, data) {
    override fun convert(helper: BaseViewHolder?, item: Appraise?) {
        helper?.setText(R.id.wg_date, "${item?.buyOrSell}  ${item?.appraiseTime}")
            helper?.setText(R.id.wg_name, item?.memberName.toString())
                helper?.setText(R.id.wg_ip_title, "${item?.landmarkName} >")//ip名称
                        helper?.setText(R.id.wg_content, item?.appraiseContent.toString())
         // Only a null reply hides the reply bar; any non-null reply, even an empty one, is shown
         // as name:content.
         if (item?.replyContent == null) {//回复内容为空
            helper?.setGone(R.id.wg_replay_bar, false)
                } else {
            helper?.setText(R.id.wg_first_content, "${item?.replyMemberName}:${item?.replyContent}")
                    helper?.setGone(R.id.wg_replay_bar, true)
                }
        helper?.let { ImageLoadUtil.getInstance().loadCircleImg(mContext, it.getView(R.id.wg_head), item?.face) }
                helper?.getView<RatingBar>(R.id.wg_rating)
                ?.apply{
                    // The score sets the selected star count through toInt() on a five-star bar; a
                    // null score throws after every text field has been bound.
                    item?.score?.let {
                        setSelectedNumber(it.toInt())
                            setStartTotalNumber(5)
                        }  ?:throw NullPointerException()
                }
                helper?.addOnClickListener(R.id.wg_ip_title)
    }
}
