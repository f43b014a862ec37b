/*
 * Shows each buyer offer in an item_select_buy row with avatar, name, days until expiry and
 * offered amount, and marks the check image selected from the bean's isSelect flag.
 */
package com.norsaro.cpytrade.adapter

import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

class SelectBuyAdapter(data:MutableList<BuyerOfferOV>?):BaseQuickAdapter<BuyerOfferOV,BaseViewHolder>(R.layout.item_select_buy,data){
    override fun convert(helper: BaseViewHolder?, item: BuyerOfferOV?) {
        helper?.apply {
            ImageLoadUtil.getInstance().loadCircleImg(mContext, getView(R.id.wg_head), item?.face)
            setText(R.id.wg_name, item?.memberName)
            // A remainingDay of 3 renders as 3天后过期.
            setText(R.id.wg_date, "${item?.remainingDay}天后过期")
            setText(R.id.wg_price, "¥${item?.offerMoney}")
            // The !! throws NullPointerException when the item or its isSelect is null.
            getView<ImageView>(R.id.wg_check).isSelected=item?.isSelect!!
        }
    }
}
