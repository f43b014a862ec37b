/*
 * Opens the deal detail screen for the order passed in when the listener is created.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity

/**
 * 查看订单流程详情
 */
internal class DealDescClickListener(private val activity: BuyOrderDescActivity,private val data:OrderDesc):View.OnClickListener {
    override fun onClick(v: View) {
        // Only the order number is passed on to the next screen.
        DealDescActivity.launcher(activity,data.orderNo)
    }

}
