/*
 * Click handler that asks the activity's presenter to cancel the order whose id comes from this
 * listener's OrderDesc.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc

/**
 * 关闭订单
 */
internal class OrderActionCancelOrder(
    private val activity: BuyOrderDescActivity,
    private val orderDesc: OrderDesc
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            // Does nothing when mPresenter is null.
            mPresenter?.cancelOrder(this@OrderActionCancelOrder.orderDesc.orderId)
        }
    }
}
