package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.CopyrightItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView

class CopyrightListDataAdapter(private val data: ArrayList<CopyrightItem>?)
    : BaseQuickAdapter<CopyrightItem, BaseViewHolder>(R.layout.item_copyright, data) {

    /**
     * Returns the list exactly as passed to the constructor, including null.
     */
    fun getData_2() = data


    override fun convert(helper: BaseViewHolder?, item: CopyrightItem?) {
        item?.let {
            helper?.setText(R.id.wg_item_title, it.workFullName)
            helper?.setText(R.id.wg_item_time, it.createTime)
            helper?.setText(R.id.wg_item_status, it.statusStr)
            // Yellow is restored on every bind because loadPassSusView and loadRefundSucView
            // recolour these views, and a recycled row would otherwise keep green or gray.
            helper?.setTextColor(
                    R.id.wg_item_status
                    , ContextCompat.getColor(mContext, R.color.text_yellow))

            val btnRight = helper?.getView<RTextView>(R.id.wg_item_btn_right)
            btnRight?.setTextColor(ContextCompat.getColor(mContext, R.color.text_yellow))
            btnRight?.helper?.let { d ->
                d.setBorderColorNormal(ContextCompat.getColor(mContext, R.color.text_yellow))
                d.setBorderColorPressed(ContextCompat.getColor(mContext, R.color.text_yellow))
            }

            // Any status outside 0 to 3 changes no button label or visibility.
            when (it.status) {
                0 -> {//提交
                    loadCommitView(helper, it)
                }
                1 -> {//提交通过  等待作品审核
                    loadLoaddingView(helper, it)
                }
                2 -> {//提交成功
                    loadPassSusView(helper, it)
                }
                3 -> {//提交失败
                    // For example, status 3 with rejectStatus 1 and refundStatus 0 falls through
                    // to loadRefundView, showing a "申请退款" button; refundStatus 1 gives "退款中.." and
                    // 2 gives "已退回".
                    if (it.rejectStatus == 0) {//查看作品审核失败
                        loadResetCommintView(helper, it)
                    } else {//申请退款成功
                        if (it.refundStatus == 2) {
                            loadRefundSucView(helper, it)
                        } else {
                            if (it.refundStatus == 1) {//退款中
                                loadRefundingView(helper, it)
                            } else {//申请退款
                                loadRefundView(helper, it)
                            }
                        }
                    }
                }
                else -> {
                }
            }
            // Registered on every bind, even when the right button is hidden.
            helper?.addOnClickListener(R.id.wg_item_btn_left, R.id.wg_item_btn_right)
        }
    }

    /**
     * Every helper sets the left button to "查看详情"; those for states with an action also set the
     * right label and make it visible with setGone(..., true).
     */
    private fun loadRefundView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setText(R.id.wg_item_btn_right, "申请退款")
        helper?.setGone(R.id.wg_item_btn_right, true)
    }

    private fun loadRefundingView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setText(R.id.wg_item_btn_right, "退款中..")
        helper?.setGone(R.id.wg_item_btn_right, true)
    }

    /**
     * The passed state hides the right button and turns the status text green, overriding the
     * yellow set in convert().
     */
    private fun loadPassSusView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setGone(R.id.wg_item_btn_right, false)
        helper?.setTextColor(
                R.id.wg_item_status
                , ContextCompat.getColor(mContext, R.color.text_green))
    }

    /**
     * The refunded state greys the right button's text and border; it is the only helper that
     * restyles that button.
     */
    private fun loadRefundSucView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setText(R.id.wg_item_btn_right, "已退回")
        val btnRight = helper?.getView<RTextView>(R.id.wg_item_btn_right)
        btnRight?.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray))
        btnRight?.helper?.let { d ->
            d.setBorderColorNormal(ContextCompat.getColor(mContext, R.color.text_gray))
            d.setBorderColorPressed(ContextCompat.getColor(mContext, R.color.text_gray))
        }
        helper?.setGone(R.id.wg_item_btn_right, true)
    }

    private fun loadResetCommintView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setText(R.id.wg_item_btn_right, "重新提交")
        helper?.setGone(R.id.wg_item_btn_right, true)
    }

    private fun loadCommitView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setText(R.id.wg_item_btn_right, "提交")
        helper?.setGone(R.id.wg_item_btn_right, true)
    }

    /**
     * The waiting-for-review state shows no right button.
     */
    private fun loadLoaddingView(helper: BaseViewHolder?, item: CopyrightItem?) {
        helper?.setText(R.id.wg_item_btn_left, "查看详情")
        helper?.setGone(R.id.wg_item_btn_right, false)
    }
}
