/*
 * Click handler that passes its OrderDesc's order id to the presenter's tradeRemind, and does
 * nothing while mPresenter is null.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc

internal class OrderActionTradeRemind(
    private val activity: BuyOrderDescActivity,
    private val orderDesc: OrderDesc
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            mPresenter?.tradeRemind(this@OrderActionTradeRemind.orderDesc.orderId)
        }
    }
}
