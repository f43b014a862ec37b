/*
 * Starts payment for the activity's current order.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.ui.market.PayActivity

internal class PayClickListener(private val activity: BuyOrderDescActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val desc = activity.orderDesc
        // If no order details are loaded, the click does nothing.
        desc?.apply {
            // The arguments are positional, so their order must match OrderInfo's constructor.
            val info = OrderInfo(canMoney,
                    productName, orderNo, createTime, actualPayMoney)
            PayActivity.launcher(activity, info)
        }

    }
}
