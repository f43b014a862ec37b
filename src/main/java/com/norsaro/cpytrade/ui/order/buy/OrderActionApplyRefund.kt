/*
 * Click handler that opens the refund application screen, passing the order id and product id from
 * the OrderDesc this listener was built with.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc

/**
 * 申请退款
 */
internal class OrderActionApplyRefund(
    private val activity: BuyOrderDescActivity,
    private val orderDesc: OrderDesc
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            // The qualified references read this listener's orderDesc rather than the activity's.
            ApplyRefundActivity.launcher(
                activity,
                this@OrderActionApplyRefund.orderDesc.orderId,
                this@OrderActionApplyRefund.orderDesc.productId
            )
        }

    }
}
