/*
 * Fills an item_push_ip row from an IPBean: name, participant count, heat, cover image, and a
 * price area whose layout depends on tranMode. convert sets the shared fields and resets the bars
 * to the plain-price layout. It then hands the non-null item to bindValue, which switches auction
 * rows (tranMode 1) to the auction bar and picks which price field to show.
 */
package com.norsaro.cpytrade.adapter

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IPBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.Utils
import com.selnora.common.utils.loadimg.ImageLoadUtil

class PushIpAdapter (data: MutableList<IPBean>?) : BaseQuickAdapter<IPBean, BaseViewHolder>(R.layout.item_push_ip, data) {


         override fun convert(helper: BaseViewHolder?, item: IPBean?) {
                 helper?.setText(R.id.wg_item_ip_name, item?.landmarkName)//作品名
                         helper?.setText(R.id.wg_join_num, "${item?.participantsCount}人参与")
                 // A count of 0 removes both the divider view2 and the count label; any other
                 // value, e.g. 12, shows "12人参与".
                 if (item?.participantsCount == 0) {
                         helper?.setGone(R.id.view2, false)
                         helper?.setGone(R.id.wg_join_num, false)
                     } else {
                         helper?.setGone(R.id.view2, true)
                         helper?.setGone(R.id.wg_join_num, true)
                     }
            helper?.setText(R.id.wg_hot_num, "热度" + Utils.formatWan(item?.heatNum ?: 0))
            helper?.setText(R.id.wg_bar_price, item?.tranModeStr.toString())//交易模式
            // Default to the plain price bar on every bind, so a recycled holder does not keep the
            // previous item's auction bar; bindValue swaps the two for mode 1.
            helper?.setGone(R.id.wg_bar_price, true)
            helper?.setGone(R.id.wg_bar_jinpai, false)
             helper?.let { ImageLoadUtil.getInstance().loadRoundImg(mContext, it.getView(R.id.wg_img), item?.coverImage, 4, 4, 0, 0) }//封面图
                 // A null item throws here, after the fields above were already set from null
                 // values.
                 helper?.let { holder ->
                         item?.let {
                                 bindValue(holder, it)
                             }?: throw NullPointerException()
                     }
             }

     private fun bindValue(helper:BaseViewHolder,item:IPBean){
        when(item.tranMode){
                //竞拍
                1 -> {
                // True when no auction start time is given; such items show the current price and
                // a countdown to auctionEndTime, otherwise the tag counts down to
                // auctionBeginTime.
                val isJingpai = item.auctionBeginTime.isNullOrBlank()
                        helper?.setGone(R.id.wg_bar_price, false)
                        helper?.setGone(R.id.wg_bar_jinpai, true)
                        if (isJingpai) {
                                helper?.setText(R.id.wg_price_name, "当前价")
                                        item.auctionEndTime?.let {
                                                // Once the end time has passed the tag reads ended;
                                                // before that it shows the remaining span at three
                                                // units of precision. A null end time leaves the tag
                                                // text unchanged.
                                                if (TimeUtils.getNowDate().time > TimeUtils.string2Date(it).time) {//当前时间大于竞拍结束时间
                                                        helper?.setText(R.id.wg_jingpai_tag, "已结束")
                                                    } else {
                                                        helper?.setText(R.id.wg_jingpai_tag, "距结束 ${TimeUtils.getFitTimeSpanByNow(it, 3)}")
                                                    }
                                            }
                            } else {//距离开始
                                helper?.setText(R.id.wg_jingpai_tag, "距开始 ${TimeUtils.getFitTimeSpanByNow(item.auctionBeginTime, 3)}")
                                    }
                        helper?.setText(R.id.wg_price, "¥${item?.maxPrice}")//当前最高价格
                    }
                        // Mode 4 shows proPrice; every mode other than 1 and 4 shows queryPrice
                        // labelled as current price.
                        4 -> {
                        helper?.setText(R.id.wg_price, "¥${item.proPrice}")
                            }
                        else -> {
                        helper?.setText(R.id.wg_price_name, "当前价")
                            helper?.setText(R.id.wg_price, "¥${item.queryPrice}")
                    }
            }
         }
}
