/*
 * Fills one refund-history row from a RefundItem, choosing between a refused layout and a pending
 * layout by isRefuse. When isRefuse is 1, the status shows in red with the refuse time, and the
 * refusal note and its divider are shown. Any other value shows the pending text in the normal
 * colour with the apply time, and hides both. Amount and apply note are written for every non-null
 * item.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.RefundItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 购买 退款列表
 */
class BuyRefundItemAdapter(data: List<RefundItem>?)
    : BaseQuickAdapter<RefundItem, BaseViewHolder>(R.layout.item_refund_his, data) {
    override fun convert(helper: BaseViewHolder?, item: RefundItem?) {
        item?.let{
            if (item.isRefuse == 1) {//拒绝退款
                helper?.setText(
                        R.id.wg_item_refund_status
                        , "卖家拒绝退款")
                helper?.setTextColor(
                        R.id.wg_item_refund_status
                        , ContextCompat.getColor(mContext, R.color.text_red))
                helper?.setText(R.id.wg_item_refund_time, item.refuseTime)
                helper?.setText(R.id.wg_item_refunse_desc, "拒绝退款说明:" + item.refuseExplain)
                // BaseViewHolder.setGone(id, true) makes the view visible and false makes it GONE,
                // so each branch sets both views because a recycled row keeps whatever the
                // previous bind left.
                helper?.setGone(R.id.wg_item_refunse_desc,true)
                helper?.setGone(R.id.view132,true)

            } else {
                helper?.setText(
                        R.id.wg_item_refund_status
                        , "您已申请退款,待卖家处理...")
                helper?.setTextColor(
                        R.id.wg_item_refund_status
                        , ContextCompat.getColor(mContext, R.color.text_333))
                helper?.setText(R.id.wg_item_refund_time, item.refundApplyTime)
                helper?.setGone(R.id.wg_item_refunse_desc,false)
                helper?.setGone(R.id.view132,false)

            }
            helper?.setText(R.id.wg_item_refund_price, "退款金额:" + item.refundMoney)
            helper?.setText(R.id.wg_item_refund_desc, "申请退款说明:" + item.refundExplain)

        }


    }
}
