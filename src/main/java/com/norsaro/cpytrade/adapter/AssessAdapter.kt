/*
 * Binds each AssessInfo to an item_assess row with a rounded cover image, name, time and status
 * text. The status text is coloured, and the row's three buttons are shown or hidden according to
 * assessStatus. The buttons are registered as child click targets, so the hosting screen handles
 * them through the adapter's child click listener.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.AssessInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class AssessAdapter(data: MutableList<AssessInfo>?) :
    BaseQuickAdapter<AssessInfo, BaseViewHolder>(R.layout.item_assess, data) {

    override fun convert(helper: BaseViewHolder?, item: AssessInfo) {
        helper?.run {
            ImageLoadUtil.getInstance()
                .loadRoundImg(mContext,getView(R.id.wg_ia_img),item.workCover, SizeUtils.dp2px(2f))
            setText(R.id.wg_ia_name, item.workName)
            setText(R.id.wg_ia_time, item.createTime)
            setText(R.id.wg_ia_status, item.assessStatusStr)
            // Only status 2 gets green; every other value, including unknown ones, falls to
            // yellow.
            if (item.assessStatus == 2) {
                setTextColor(R.id.wg_ia_status, ContextCompat.getColor(mContext, R.color.text_green))
            } else {
                setTextColor(R.id.wg_ia_status, ContextCompat
                    .getColor(mContext, R.color.text_yellow))
            }
            btnItemDeal(item.assessStatus, helper)
            addOnClickListener(R.id.wg_btn_down,R.id.wg_btn_cancel,R.id.wg_tv_edit)
        }

    }

    /**
     * Here setGone(id, true) shows a view. Status 0 shows only cancel and edit, 1 and 3 show none,
     * and 2 shows only the download button. Any other status changes nothing, so a recycled row
     * keeps its previous buttons.
     */
    private fun btnItemDeal(status: Int, helper: BaseViewHolder) {
        when(status) {
            0 -> {
                helper.setGone(R.id.wg_btn_down, false)
                helper.setGone(R.id.wg_btn_cancel, true)
                helper.setGone(R.id.wg_tv_edit, true)
            }
            1 , 3 -> {
                helper.setGone(R.id.wg_btn_down, false)
                helper.setGone(R.id.wg_btn_cancel, false)
                helper.setGone(R.id.wg_tv_edit, false)
            }
            2 -> {
                helper.setGone(R.id.wg_btn_down, true)
                helper.setGone(R.id.wg_btn_cancel, false)
                helper.setGone(R.id.wg_tv_edit, false)
            }
        }
    }
}
