/*
 * Binds each IPBean to a list row. convert fills in the text, cover image and default price, hides
 * the timer, and sets the add button from isShowAdd and isSelect. bindValue then overrides the
 * tags, price views and timer according to tranMode. Rows are recycled, so convert's defaults must
 * run before bindValue's overrides.
 */
package com.norsaro.cpytrade.adapter

import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IPBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.selnora.common.utils.Utils
import com.selnora.common.utils.loadimg.ImageLoadUtil

class HotIpAdapter(data: MutableList<IPBean>?) : BaseQuickAdapter<IPBean, BaseViewHolder>(R.layout.item_hot_ip, data) {
  var isShowAdd = true

  /**
   * Only sets the flag. Rows read it when they are next bound, so the caller must notify the
   * adapter for rows already on screen to change.
   */
  fun setIshowAdd(isShow: Boolean) {
    this.isShowAdd = isShow
  }

  override fun convert(helper: BaseViewHolder?, item: IPBean?) {
    helper?.run {

      setText(R.id.wg_landmark_name, item?.landmarkName)
      setText(R.id.wg_ip_num, "代码${item?.ipNO}")
      setText(R.id.wg_display_tag, item?.tranModeStr)

      // In this library, setGone(id, true) shows a view and false hides it. A count of 0 hides
      // both the join count and its divider view1.
      if (item?.participantsCount == 0) {
        setGone(R.id.view1, false)
        setGone(R.id.wg_join_count, false)
      } else {
        setGone(R.id.view1, true)
        setGone(R.id.wg_join_count, true)
      }

      setText(R.id.wg_join_count, Utils.formatWan(item?.participantsCount!!) + "人参与")
      setText(R.id.wg_hot_num, "热度" + Utils.formatWan(item.heatNum))

      val priceTv = getView<TextView>(R.id.wg_old_price)
      priceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
      val addBtn = getView<ImageButton>(R.id.wg_hot_add)

      // A tap on the add button reaches the adapter's item-child click listener along with the row
      // position.
      addOnClickListener(R.id.wg_hot_add)
      // Hidden by default so a recycled row keeps no timer from an earlier binding; bindValue
      // shows it again for mode 1.
      setGone(R.id.wg_timer, false)
      addBtn.visibility = if (isShowAdd) View.VISIBLE else View.GONE
      addBtn.isSelected = item.isSelect == 1

      ImageLoadUtil.getInstance().loadRoundImg(mContext, getView(R.id.wg_ip_img), item.coverImage, 4)
      setText(R.id.wg_cur_price, "¥${item.queryPrice} ")

      bindValue(helper, item)
    }


  }

  private fun bindValue(helper: BaseViewHolder?, item: IPBean) {
    // 会员标识
    val isVip = item.isVip
    // isVip 1 shows the VIP flag and the VIP price tag, and 0 shows the normal price tag. Any
    // other value hides all three.
    helper?.setGone(R.id.wg_vip_flag, isVip == 1)// 个人V /机构V标识
    helper?.setGone(R.id.wg_curuser_pri_price, item.isVip == 1)// vip价格标签
    helper?.setGone(R.id.wg_normal_price_tag, item.isVip == 0)// 成交价标签
    when (item.tranMode) {
      1 -> { // 竞价模式
        helper?.setGone(R.id.wg_normal_price_tag, false)
        helper?.setGone(R.id.wg_timer, true)
        helper?.setGone(R.id.wg_old_price, false)
        val countDownTimer = helper?.getView<RTextView>(R.id.wg_timer)
        val bigin = item.auctionBeginTime


        // Any non-blank begin time takes the else branch and shows the time until start. Without
        // one, the end time decides between ended and counting down.
        if (bigin.isNullOrBlank()) { // 无开始时间，按结束时间显示
          helper?.setText(R.id.wg_price_info, "当前价")
          val endTime = item.auctionEndTime
          endTime?.run {
            val now = TimeUtils.getNowDate().time

            // string2Date parses with TimeUtils' default pattern. Past the end, the timer turns
            // grey; before it, the timer turns yellow and shows the remaining span in up to four
            // units.
            if (now > TimeUtils.string2Date(this).time) {
              countDownTimer?.helper?.borderColorNormal = Color.parseColor("#cccccc")
              countDownTimer?.setTextColor(Color.parseColor("#999999"))
              helper?.setText(R.id.wg_timer, "已结束")// 已结束
            } else {
              countDownTimer?.setTextColor(ContextCompat.getColor(mContext, R.color.text_yellow))
              countDownTimer?.helper?.borderColorNormal = ContextCompat.getColor(mContext, R.color.text_yellow)
              helper?.setText(R.id.wg_timer, "距结束 " + TimeUtils.getFitTimeSpanByNow(this, 4))
            }

          }
        } else { // 未开始
          countDownTimer?.setTextColor(Color.parseColor("#999999"))
          helper?.setText(R.id.wg_timer, "距开始 ${TimeUtils.getFitTimeSpanByNow(item.auctionBeginTime, 4)}")
          countDownTimer?.helper?.borderColorNormal = Color.parseColor("#cccccc")
          helper?.setText(R.id.wg_price_info, "起拍价")
        }
      }
      // Example with isVip 1: the VIP flag stays shown, the VIP price tag is hidden and the normal
      // tag is shown. The old price shows queryPrice struck through, and the current price shows
      // proPrice in place of convert's queryPrice.
      4 -> {
        helper?.run {
          setGone(R.id.wg_normal_price_tag, true)
          setGone(R.id.wg_curuser_pri_price, false)
          setGone(R.id.wg_vip_flag, true)// vip标识
          setGone(R.id.wg_old_price, true)
          setText(R.id.wg_old_price, "¥${item.queryPrice} ")
          setText(R.id.wg_cur_price, "¥${item.proPrice} ")
        }
      }
      else -> { // 其他模式
        helper?.run {
          setText(R.id.wg_price_info, "当前价")
          setGone(R.id.wg_normal_price_tag, false)
          setGone(R.id.wg_old_price, false)
        }
      }
    }
  }


}
