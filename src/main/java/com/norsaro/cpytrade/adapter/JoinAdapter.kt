/*
 * Fills each item_join_list row from a PartBean and decides which action buttons, watermark and
 * status labels appear for the user's participation. convert first resets every optional view and
 * the price paint, because rows are recycled. It then fills the texts and image that all rows
 * share. loadLayoutByJoinType picks one of six layout methods from activityType and tranMode, and
 * each method shows only the views its state needs. The four button ids are registered as child
 * clicks, so taps on them reach the adapter's item-child click listener.
 */
package com.norsaro.cpytrade.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.PartBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class JoinAdapter(data: MutableList<PartBean>?) :
    BaseQuickAdapter<PartBean, BaseViewHolder>(R.layout.item_join_list, data) {

    override fun convert(helper: BaseViewHolder?, item: PartBean?) {
        if (helper == null) return
        // Recycled rows keep the visibility set by whatever item they showed before, so each view
        // a branch might show is hidden here and the two status labels are shown again. With
        // setGone(id, true) the view is shown and with false it is set to GONE. Without this
        // reset, a button from an earlier item would stay visible.
        helper?.setGone(R.id.wg_pay, false)
        helper?.setGone(R.id.wg_go_price, false)
        helper?.setGone(R.id.wg_open_desc, false)
        helper?.setGone(R.id.wg_select_buy, false)
        helper?.setGone(R.id.wg_pay_deposit, false)
        helper?.setGone(R.id.wg_my_price, false)
        helper?.setGone(R.id.wg_watermark, false)
        helper?.setGone(R.id.wg_join_status, true)
        helper?.setGone(R.id.wg_join_pay_status, true)
        val pricePaint = (helper.getView<TextView>(R.id.wg_ip_price_name)).getPaint()
        // ANDs the flags with the inverse of the strike-through bit, which removes only the
        // strike-through that the tranMode 4 methods add and keeps the other paint flags.
        pricePaint.setFlags(pricePaint.getFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
        helper?.setText(R.id.wg_join_time, item?.participationDateStr)
        helper?.setText(R.id.wg_ip_title, item?.landmarkName)
        helper?.setText(R.id.wg_join_status, item?.participationStatusStr)
        helper?.setText(R.id.wg_ip_no, "代码${item?.ipNO}")
        helper?.setText(R.id.wg_ip_price_name, item?.priceName)
        // This is the default current price; the tranMode 4 methods overwrite it with proPrice and
        // reuse wg_ip_price_name for the struck-through list price.
        helper?.setText(R.id.wg_ip_curPrice, "¥${item?.price}")
        helper?.setText(R.id.wg_join_pay_status, item?.payStatusStr.toString())
        ImageLoadUtil.getInstance().loadRoundImg(
            mContext,
            helper.getView<ImageView>(R.id.wg_ip_img),
            item?.coverImage, 4
        )
        // A null item throws here. The call has to come after the resets and common texts because
        // the branch methods overwrite some of them.
        loadLayoutByJoinType(helper, item!!)
        helper.addOnClickListener(
            R.id.wg_pay,
            R.id.wg_open_desc,
            R.id.wg_select_buy,
            R.id.wg_pay_deposit
        )
    }

    /**
     * Any activityType other than 1 is treated as published. A tranMode other than 1, 3 or 4
     * matches no branch and keeps the defaults. For example, activityType 2 with tranMode 3 goes
     * to loadFreePriceViewByMyPublish.
     */
    private fun loadLayoutByJoinType(helper: BaseViewHolder, item: PartBean) {
        if (item.activityType == 1) //我参与的
            when (item.tranMode) {
                1 -> {
                    loadAuctionViewByMyJoin(helper, item)
                }
                3 -> {
                    loadFreePriceViewByMyJoin(helper, item)
                }
                4 -> {
                    loadProViewByMyJoin(helper, item)
                }
            }
        else //我发布的
            when (item.tranMode) {
                1 -> {
                    loadAuctionViewByMyPublish(helper, item)
                }
                3 -> {
                    loadFreePriceViewByMyPublish(helper, item)
                }
                4 -> {
                    loadProViewByMyPublish(helper, item)
                }
            }
    }

    private fun loadProViewByMyJoin(helper: BaseViewHolder, item: PartBean) {
        // The list price is struck through, and the promotion price is shown as the current price.
        // The strike-through flag is added to the paint's existing flags.
        var textPaint = (helper.getView<TextView>(R.id.wg_ip_price_name)).getPaint()
        textPaint.setFlags(textPaint.getFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
        helper?.setText(R.id.wg_ip_price_name, "¥${item.price}")
        helper?.setText(R.id.wg_ip_curPrice, "¥${item.proPrice}")
        // wg_jion_price is reused by every mode; here it carries the promotion label with
        // modePrice.
        helper?.setText(R.id.wg_jion_price, "促销价: ¥${item.modePrice}")
        // Paid items (payStatus 2) take precedence over participationStatus: the mark_a watermark
        // replaces the status text. Status 5 shows the pay button only while payStatus is 0,
        // status 6 looks the same as paid, status 7 shows wg_open_desc, and any other status keeps
        // the defaults.
        if (item.payStatus == 2) {
            helper?.setGone(R.id.wg_watermark, true)
            helper?.setGone(R.id.wg_join_status, false)
            helper?.setImageResource(R.id.wg_iv_watermark, R.drawable.mark_a)
        } else
            when (item.participationStatus) {
                5 -> {
                    if (item.payStatus == 0)
                        helper?.setGone(R.id.wg_pay, true)
                }
                6 -> {
                    helper?.setGone(R.id.wg_watermark, true)
                    helper?.setGone(R.id.wg_join_status, false)
                    helper?.setImageResource(R.id.wg_iv_watermark, R.drawable.mark_a)
                }
                7 -> {
                    helper?.setGone(R.id.wg_open_desc, true)
                }
            }
    }

    private fun loadProViewByMyPublish(helper: BaseViewHolder, item: PartBean) {
        var textPaint = (helper.getView<TextView>(R.id.wg_ip_price_name)).getPaint()
        textPaint.setFlags(textPaint.getFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
        helper?.setText(R.id.wg_ip_price_name, "¥${item.price}")
        helper?.setText(R.id.wg_ip_curPrice, "¥${item.proPrice}")
        // In publish mode the label shows the participant count instead of a price, and the
        // pay-status text is hidden.
        helper?.setText(R.id.wg_jion_price, "${item.participantsCount}人参与")
        helper?.setGone(R.id.wg_join_pay_status, false)
        // Status 5 shows the select-buy button and 14 shows wg_open_desc; other statuses show no
        // button.
        when (item.participationStatus) {
            5 -> {
                helper?.setGone(R.id.wg_select_buy, true)
            }
            14 -> {
                helper?.setGone(R.id.wg_open_desc, true)
            }
        }
    }

    private fun loadAuctionViewByMyJoin(helper: BaseViewHolder, item: PartBean) {
        // For auctions, modePrice is labelled as the deposit.
        helper?.setText(R.id.wg_jion_price, "保证金: ¥${item.modePrice}")
        // Paid items show the mark_b watermark and the user's current bid. Among unpaid items,
        // statuses 1 and 4 show the deposit button while payStatus is 0 and the bid button
        // otherwise, and only status 1 also shows the bid. Status 3 looks the same as paid, and
        // status 2 shows wg_open_desc with the bid.
        if (item.payStatus == 2) {
            helper?.setGone(R.id.wg_watermark, true)
            helper?.setGone(R.id.wg_join_status, false)
            helper?.setText(R.id.wg_my_price, "（您的出价：¥${item.currentOfferPrice}）")
            helper?.setGone(R.id.wg_my_price, true)
            helper?.setImageResource(R.id.wg_iv_watermark, R.drawable.mark_b)
        } else
            when (item.participationStatus) {
                1 -> {
                    if (item.payStatus == 0)
                        helper?.setGone(R.id.wg_pay_deposit, true)
                    else {
                        helper?.setGone(R.id.wg_go_price, true)
                        helper?.setText(R.id.wg_my_price, "（您的出价：¥${item.currentOfferPrice}）")
                        helper?.setGone(R.id.wg_my_price, true)
                    }
                }
                4 -> {
                    if (item.payStatus == 0)
                        helper?.setGone(R.id.wg_pay_deposit, true)
                    else
                        helper?.setGone(R.id.wg_go_price, true)
                }
                3 -> {
                    helper?.setGone(R.id.wg_watermark, true)
                    helper?.setGone(R.id.wg_join_status, false)
                    helper?.setText(R.id.wg_my_price, "（您的出价：¥${item.currentOfferPrice}）")
                    helper?.setGone(R.id.wg_my_price, true)
                    helper?.setImageResource(R.id.wg_iv_watermark, R.drawable.mark_b)
                }
                2 -> {
                    helper?.setGone(R.id.wg_open_desc, true)
                    helper?.setText(R.id.wg_my_price, "（您的出价：¥${item.currentOfferPrice}）")
                    helper?.setGone(R.id.wg_my_price, true)
                }
            }
    }

    private fun loadAuctionViewByMyPublish(helper: BaseViewHolder, item: PartBean) {
        helper?.setText(R.id.wg_jion_price, "${item.participantsCount}人参与")
        helper.setGone(R.id.wg_join_pay_status, false)
        when (item.participationStatus) {
            12 -> {
                // wg_open_desc appears only when an order exists: orderId 5 shows it, and 0 or a
                // negative value keeps it hidden.
                helper?.setGone(R.id.wg_open_desc, if (item.orderId > 0) true else false)
            }
        }
    }

    private fun loadFreePriceViewByMyJoin(helper: BaseViewHolder, item: PartBean) {
        // For free-price mode, modePrice is shown as the user's own bid.
        helper?.setText(R.id.wg_jion_price, "你的出价: ¥${item.modePrice}")
        // payStatus 2 and status 11 both show the mark_a watermark and hide the status text.
        // Statuses 8 and 9 show the bid button, and 10 shows wg_open_desc.
        if (item.payStatus == 2) {
            helper?.setGone(R.id.wg_watermark, true)
            helper?.setGone(R.id.wg_join_status, false)
            helper?.setImageResource(R.id.wg_iv_watermark, R.drawable.mark_a)
        } else
            when (item.participationStatus) {
                8,
                9 -> {
                    helper?.setGone(R.id.wg_go_price, true)
                }
                11 -> {
                    helper?.setGone(R.id.wg_watermark, true)
                    helper?.setGone(R.id.wg_join_status, false)
                    helper?.setImageResource(R.id.wg_iv_watermark, R.drawable.mark_a)
                }
                10 -> {
                    helper?.setGone(R.id.wg_open_desc, true)
                }
            }
    }


    private fun loadFreePriceViewByMyPublish(helper: BaseViewHolder, item: PartBean) {
        helper?.setText(R.id.wg_jion_price, "${item.participantsCount}人参与")
        helper?.setGone(R.id.wg_join_pay_status, false)
        // Status 9 shows the select-buy button and 13 shows wg_open_desc.
        when (item.participationStatus) {
            9 -> {
                helper?.setGone(R.id.wg_select_buy, true)
            }
            13 -> {
                helper?.setGone(R.id.wg_open_desc, true)
            }
        }
    }


}
