/*
 * Binds each refund record to a row of the refund history list, choosing between a refused layout
 * and a pending-application layout from isRefuse. Both branches set the same views, so a recycled
 * row never keeps the other state's colour, time or visibility.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.RefundItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SellRefundItemAdapter(data: List<RefundItem>?) : BaseQuickAdapter<RefundItem, BaseViewHolder>(R.layout.item_refund_his, data) {
    override fun convert(helper: BaseViewHolder?, item: RefundItem?) {
        item?.apply {
            // Only the value 1 counts as refused; any other value, including 0, shows the buyer's
            // pending request.
            if (isRefuse == 1) {
                helper?.setText(R.id.wg_item_refund_status, "您已拒绝退款")
                helper?.setTextColor(R.id.wg_item_refund_status, ContextCompat.getColor(mContext,R.color.text_red))
                helper?.setText(R.id.wg_item_refund_time, refuseTime)
                helper?.setText(R.id.wg_item_refunse_desc, "拒绝退款说明:${refuseExplain}")
                helper?.setGone(R.id.wg_item_refunse_desc,true)
                helper?.setGone(R.id.view132,true)
            } else {
                helper?.setText(R.id.wg_item_refund_status, "买家申请退款,请及时处理...")
                helper?.setTextColor(R.id.wg_item_refund_status, ContextCompat.getColor(mContext,R.color.text_333))
                helper?.setText(R.id.wg_item_refund_time, refundApplyTime)
                helper?.setGone(R.id.wg_item_refunse_desc,false)
                helper?.setGone(R.id.view132,false)
            }

            // The amount and the applicant's explanation are shown in both states.
            helper?.setText(R.id.wg_item_refund_price, "退款金额:${refundMoney}")
            helper?.setText(R.id.wg_item_refund_desc, "申请退款说明:${refundExplain}")
        }
    }
}
