/*
 * Opens the description screen for the product of the activity's current order, read when the
 * button is clicked.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity

internal class ServiceClickListener(private val activity: BuyOrderDescActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        IPDescriptionActivity.launcher(activity, activity.orderDesc.productId, false)
    }
}
