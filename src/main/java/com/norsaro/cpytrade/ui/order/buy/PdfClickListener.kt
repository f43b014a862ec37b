/*
 * Opens the order's contract with an intent from Util.getPDFIntent, read from the activity's order
 * details when the button is clicked.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.utils.Util

internal class PdfClickListener(private val activity: BuyOrderDescActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Util.getPDFIntent(activity.orderDesc.contract))
    }
}
