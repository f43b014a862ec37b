package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.utils.DialogAlertUtils

internal class CallServiceClickListener(private val activity: BuyOrderDescActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Dialing starts only from the right button. The dialog shows the same number that
        // DialCallListener dials.
        val listener = DialCallListener(activity)
        // the fourth and the last parameter keep their default values
        DialogAlertUtils.showTwoBtnDialog(activity, "客服电话", "0000-0000000", sureText = "呼叫", listener = listener)
    }
}
