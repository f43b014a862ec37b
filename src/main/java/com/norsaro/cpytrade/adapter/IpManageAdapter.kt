/*
 * Binds each IPBean to a row of a manage list and decides which actions that row offers. convert
 * first resets the card to a white background with every action button hidden, then fills in text
 * and cover. bindDataByModel chooses the price label, the price fields and the option bar.
 * showActionBtnByModelAndStatus then reveals buttons and greys the card according to ipStatus.
 * Both later steps can replace the background, so the reset must come first or a recycled row
 * would keep an earlier grey card.
 */
package com.norsaro.cpytrade.adapter

import android.graphics.Paint
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.utils.constant.DealType
import com.norsaro.cpytrade.utils.constant.DealWorkStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.Utils
import com.selnora.common.utils.loadimg.ImageLoadUtil

class IpManageAdapter(data: List<IPBean>?) : BaseQuickAdapter<IPBean, BaseViewHolder>(R.layout.item_ip_publish,data) {


  override fun convert(helper: BaseViewHolder?, item: IPBean?) {
    // A null item leaves the recycled row exactly as it was last bound.
    if (item == null) return // 卡片为空

    helper?.run {
      val view = getView<View>(R.id.wg_parent)
      view.background = ContextCompat.getDrawable(mContext, R.drawable.bg_white_corner_6)
      // Every action button starts hidden; only the status branches further down make any visible.
      setGone(R.id.wg_btn_del,false)
      setGone(R.id.wg_btn_edit,false)
      setGone(R.id.wg_btn_muli_action,false)
      setGone(R.id.wg_btn_xiajia,false)
      setGone(R.id.wg_promot,false)
      setGone(R.id.wg_btn_edit_price,false)
      setGone(R.id.wg_btn_more,false)

      setText(R.id.wg_ip_name, item.landmarkName)
      setText(R.id.wg_join_count, Utils.formatWan(item.participantsCount)+"人参与")
      setText(R.id.wg_hot_count, "热度" + Utils.formatWan(item.heatNum))

      setText(R.id.wg_status_text, item.ipStatusStr.toString())
      setText(R.id.wg_ip_num, "代码" + item.ipNO)
      setText(R.id.wg_display_tag, item.tranModeStr.toString())
      val costView = getView<TextView>(R.id.wg_old_price)// 指导价
      costView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//加中划线

      ImageLoadUtil.getInstance().loadRoundImg(mContext, getView(R.id.wg_ip_img), item.coverImage,4)

      bindDataByModel(helper, item)

      showActionBtnByModelAndStatus(item.ipStatus, item.tranMode, item.participantsCount, this)


      // All seven buttons get click listeners whether or not they are visible; taps reach the
      // adapter's item-child click listener.
      addOnClickListener(    // 事件点击
          R.id.wg_btn_edit_price,
          R.id.wg_btn_del,// 删除
          R.id.wg_btn_muli_action, //多功能按钮
          R.id.wg_btn_edit,
          R.id.wg_btn_xiajia,
          R.id.wg_promot,
          R.id.wg_btn_more
      )


    }

  }

  /**
   * 绑定数据到UI
   */
  private fun bindDataByModel(helper: BaseViewHolder?, item: IPBean) {
    // Statuses 5 and 6 use the final-price label. The grey card is applied here only from API 23,
    // while status 5 is greyed again on any API further down.
    if (item.ipStatus == 5 || item.ipStatus == 6) { // 已成交
      helper?.setText(R.id.wg_price_info, "成交价")
      // 设置item颜色
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val containerLayout = helper!!.getView<View>(R.id.wg_parent)// 获取布局
        containerLayout.background = ContextCompat.getDrawable(mContext, R.drawable.bg_gray_corner_6)
      }
    } else {
      // Example: status 7 with mode 3 gets 最高价, while status 7 with mode 1 fails this test and
      // gets 起拍价.
      if (item.ipStatus == 7 && item.tranMode==3) {// 竞拍中
        helper?.setText(R.id.wg_price_info, "最高价")
      }else if (item.tranMode==1){ // 竞拍出让未成交
        helper?.setText(R.id.wg_price_info, "起拍价")
      }else{
        helper?.setText(R.id.wg_price_info, "当前价")// 其他模式
      }
    }





    // Mode 4 shows queryPrice as the struck-through old price and proPrice as current. Every other
    // mode hides the old price and shows queryPrice as current.
    when (item.tranMode) { // 当前价
      4 -> {
        helper?.setText(R.id.wg_old_price, "¥" + item.queryPrice)
        helper?.setText(R.id.wg_cur_price, "¥" + item.proPrice)
        helper?.setGone(R.id.wg_old_price, true)
      }
      else -> {
        helper?.setGone(R.id.wg_old_price, false)  // 隐藏指导价
        helper?.setText(R.id.wg_cur_price, "¥" + item.queryPrice)
      }
    }

    // 已下架、未发布、草稿状态都隐藏交易tab栏
    if (item.ipStatus != 1 && item.ipStatus != 2 && item.ipStatus != 4) {
      // Statuses 1, 2 and 4 hide the whole option bar and leave the join count as it was. Other
      // statuses show the bar, and mode 0 then hides the join count and its divider.
      helper?.getView<View>(R.id.wg_option_bar)?.visibility = View.VISIBLE
      if (item.tranMode == 0) {//仅查看 无交易布局
        helper?.getView<View>(R.id.wg_join_count)?.visibility = View.GONE
        helper?.getView<View>(R.id.view1)?.visibility = View.GONE
      } else {
        helper?.getView<View>(R.id.wg_join_count)?.visibility = View.VISIBLE
        helper?.getView<View>(R.id.view1)?.visibility = View.VISIBLE
      }
    } else {
      helper?.getView<View>(R.id.wg_option_bar)?.visibility = View.GONE
    }

  }



  /**
   * 根据模型和不同状态显示不同操作按钮
   */
  private fun showActionBtnByModelAndStatus(@DealWorkStatus.DealWorkStatus_2 ipStatus: Int, @DealType.DealType_2 ipModel: Int, joinCount: Int, helper: BaseViewHolder) {
    // Only ipStatus selects the branch; ipModel and joinCount matter only under status 7. A status
    // with no branch, such as 3 or 6, keeps every button hidden from convert.
    when (ipStatus) {
      8 -> { // 已流拍
        helper.getView<TextView>(R.id.wg_btn_del).visibility = View.GONE
        helper.getView<TextView>(R.id.wg_btn_edit).visibility = View.GONE
        helper.getView<TextView>(R.id.wg_btn_edit_price).visibility = View.VISIBLE
        // Every branch that shows the multi-action button also sets its text, so a recycled row
        // never keeps another branch's label.
        helper.getView<TextView>(R.id.wg_btn_muli_action).run {
          visibility = View.VISIBLE
          text = "重新上架"
        }
        helper.getView<TextView>(R.id.wg_btn_more).visibility = View.VISIBLE
        // 背景灰色
        val containerLayout = helper.getView<View>(R.id.wg_parent)// 获取布局
        containerLayout.background = ContextCompat.getDrawable(mContext, R.drawable.bg_gray_corner_6)

      }
      5 -> { // 已成交
        // 背景灰色
        val containerLayout = helper.getView<View>(R.id.wg_parent)// 获取布局
        containerLayout.background = ContextCompat.getDrawable(mContext, R.drawable.bg_gray_corner_6)
      }
      7 -> { // 竞拍中
        when (ipModel) {
          0, 2 -> { // 仅查看、拍卖
            helper.getView<TextView>(R.id.wg_btn_xiajia).visibility = View.VISIBLE// 显示下架按钮
          }
          else -> {
            // Example: mode 1 with 0 joins shows wg_btn_xiajia. Mode 3 with 5 joins hides the
            // multi-action button, which convert had already hidden. Mode 1 with joins changes
            // nothing.
            if (joinCount == 0) {// 无人参与
              helper.getView<TextView>(R.id.wg_btn_xiajia).visibility = View.VISIBLE// 显示下架按钮
            } else if (joinCount > 0 && (ipModel == 3 || ipModel == 4)) { // 定价出让、上架出让有人参与
              helper.getView<TextView>(R.id.wg_btn_muli_action).visibility = View.GONE// 隐藏交易按钮
            }
          }
        }

      }
      4 -> {  //草稿
        helper.getView<TextView>(R.id.wg_btn_del).visibility = View.VISIBLE
        helper.getView<ImageView>(R.id.wg_promot).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.wg_btn_edit_price).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.wg_btn_muli_action).run {
          visibility = View.VISIBLE
          text = "重新编辑"
        }
      }
      // Statuses 1 and 2 offer delete, edit and price edit, but no multi-action button.
      2, 1 -> { //已下架，未发布
        helper.getView<TextView>(R.id.wg_btn_del).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.wg_btn_edit).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.wg_btn_muli_action).visibility = View.GONE
        helper.getView<TextView>(R.id.wg_btn_edit_price).visibility = View.VISIBLE
      }

    }

  }


}
