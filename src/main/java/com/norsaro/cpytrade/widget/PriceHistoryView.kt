/*
 * Builds one row of a bid history. setData fills in the masked bidder name, the bid time, the
 * price and the avatar from a BuyerOfferOV, then styles the row as either the leading bid or an
 * outbid one. It returns the view itself, so a caller can create, fill and add a row in one
 * expression.
 */
package com.norsaro.cpytrade.widget

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.ruffian.library.widget.RTextView
import com.selnora.common.utils.loadimg.ImageLoadUtil

class PriceHistoryView(context: Context?, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {

    init {
        // Zero height with weight 1 lets a vertical LinearLayout parent split its height evenly
        // among rows, as long as the parent keeps these params when it adds the view.
        this.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
        LayoutInflater.from(context).inflate(R.layout.item_price_history, this)
    }

    fun setData(data: BuyerOfferOV, isTop: Boolean): PriceHistoryView {
        // Shows only the first and last name parts, joined by three asterisks.
        findViewById<TextView>(R.id.wg_name).text = data.memberNameFirst + "***" + data.memberNameEnd
        findViewById<TextView>(R.id.wg_yu_time).text = data.offerTimeStr
        findViewById<TextView>(R.id.wg_money).text = "¥" + data.offerPrice

        ImageLoadUtil.getInstance()
                .loadCircleImg(context, findViewById(R.id.wg_img), data.face)
        // The leading row uses the highlight color, and its flag sits on a text_yellow background.
        // Any other row turns gray, and its flag shows the other label on white with a gray
        // border.
        if (isTop) {
            findViewById<TextView>(R.id.wg_name).setTextColor(Color.parseColor("#FF4F11"))
            findViewById<TextView>(R.id.wg_yu_time).setTextColor(Color.parseColor("#FF4F11"))
            findViewById<TextView>(R.id.wg_money).setTextColor(Color.parseColor("#FF4F11"))
            findViewById<RTextView>(R.id.wg_flag).setTextColor(Color.parseColor("#ffffff"))
            findViewById<RTextView>(R.id.wg_flag).text = "领先"
            findViewById<RTextView>(R.id.wg_flag).helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.text_yellow))

        } else {
            findViewById<TextView>(R.id.wg_name).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.wg_yu_time).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.wg_money).setTextColor(Color.parseColor("#999999"))
            findViewById<RTextView>(R.id.wg_flag).setTextColor(Color.parseColor("#999999"))
            findViewById<RTextView>(R.id.wg_flag).text = "出局"
            findViewById<RTextView>(R.id.wg_flag).helper.setBackgroundColorNormal(ContextCompat.getColor(context, R.color.white))
            findViewById<RTextView>(R.id.wg_flag).helper.setBorderColorNormal(Color.parseColor("#CCCCCC"))
        }
        return this
    }
}
