/*
 * Click handler that passes its OrderDesc's order id to the presenter's confirmDeal, and does
 * nothing while mPresenter is null.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc

internal class OrderActionConfirmDeal(
    private val activity: BuyOrderDescActivity,
    private val orderDesc: OrderDesc
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            mPresenter?.confirmDeal(this@OrderActionConfirmDeal.orderDesc.orderId)
        }
    }
}
