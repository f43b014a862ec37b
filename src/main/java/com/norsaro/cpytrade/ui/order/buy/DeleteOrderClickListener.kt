/*
 * Asks the activity's presenter to delete the order passed in when the listener is created.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc

internal class DeleteOrderClickListener(private val activity: BuyOrderDescActivity, private val data: OrderDesc) : View.OnClickListener {
    override fun onClick(v: View) {
        val mPresenter = activity.mPresenter
        // If the activity has no presenter, the click does nothing.
        mPresenter?.deleteOrder(data.orderId, 0)
    }
}
