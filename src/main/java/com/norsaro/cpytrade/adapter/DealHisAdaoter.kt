/*
 * Adapter for trade history rows. Each DealTradeHis gets an icon chosen by its trade type, its
 * description and time, a signed amount, and a status label colored by its state.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.DealTradeHis
import com.norsaro.cpytrade.utils.constant.BillType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *交易记录适配器
 */
class DealHisAdaoter(data: List<DealTradeHis>?) : BaseQuickAdapter<DealTradeHis, BaseViewHolder>(R.layout.item_deal_hist,data) {
    override fun convert(helper: BaseViewHolder?, item: DealTradeHis?) {
        helper?.let {
            // A null item or type falls back to 0, which matches no branch in loadImgByType, so no
            // drawable is set for it.
            loadImgByType(item?.tradeType ?: 0,helper)
            it.setText(R.id.wg_deal_name,item?.tradeDesc)
                    .setText(R.id.wg_deal_time,item?.tradeTime)
                    .setText(R.id.wg_deal_money,"${if (item?.tradeStatusStr != "交易关闭" && item?.tradeStatusStr != "待付款"){
                        if (item?.budgetType == 1){
                            "+"
                        } else {
                            "-"
                        }
                    } else {
                        ""
                    }}${(item?.tradeMoney?.toDouble())}")
            // Any status other than 交易成功 and 交易关闭 is drawn in yellow, and those two are drawn in
            // gray.
            if (item?.tradeStatusStr != "交易成功" && item?.tradeStatusStr != "交易关闭"){
                it.setTextColor(R.id.wg_deal_staus,ContextCompat.getColor(mContext,R.color.text_yellow))
            } else {
                it.setTextColor(R.id.wg_deal_staus,ContextCompat.getColor(mContext,R.color.text_gray))
            }
            try {
                it.setText(R.id.wg_deal_staus,"${item?.tradeStatusStr}")
            } catch (e:Exception){

            }
        }
    }


    /**
     * 根据账单类型设置图标
     */
    private fun loadImgByType(@BillType.BillType_2 type:Int,helper: BaseViewHolder?){
        // Types 2 and 5 share the topup icon, 1 uses withdrawal, 3 uses buy and 4 uses sell; any
        // other value sets no drawable.
        when(type){
            2,5 -> helper?.setImageDrawable(R.id.wg_img,ContextCompat.getDrawable(mContext,R.drawable.topup))
            1 -> helper?.setImageDrawable(R.id.wg_img,ContextCompat.getDrawable(mContext,R.drawable.withdrawal))
            3 -> helper?.setImageDrawable(R.id.wg_img,ContextCompat.getDrawable(mContext,R.drawable.buy))
            4 -> helper?.setImageDrawable(R.id.wg_img,ContextCompat.getDrawable(mContext,R.drawable.sell))
        }
    }
}
