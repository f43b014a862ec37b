/*
 * Shows a home-page list of trade records as notices inside a ViewFlipper, so the flipper can
 * cycle through them. Each record becomes an inflated layout_notice_main view carrying its member
 * name, trade text and amount.
 */
package com.norsaro.cpytrade.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.TradeHis
import com.selnora.common.utils.help.GroupHolder

import java.util.ArrayList

/**
 * 首页的交易记录 Item
 */
class CreateTradeHis(val parent: ViewGroup) :
        GroupHolder<ArrayList<TradeHis>>(R.layout.item_main_trade_his, parent) {
    override fun bindVH(item: ArrayList<TradeHis>) {
        itemView.findViewById<ViewFlipper>(R.id.wg_notice_flipper).removeAllViews()
        item.forEach {
            val notice = View.inflate(parent.context, R.layout.layout_notice_main, null)
            // Name and description are joined with no separator, and a null field prints as the
            // text null in the string template.
            notice.findViewById<TextView>(R.id.wg_not_title).text = "${it.memberName}${it?.tradeDesc}"
            notice.findViewById<TextView>(R.id.wg_not_price).text = "¥${it.tradeMoney}"
            // Each bind clears the old children, then appends one view per record.
            itemView.findViewById<ViewFlipper>(R.id.wg_notice_flipper).addView(notice)
        }
    }
}
