/*
 * Handles a dialog button by opening the dialer with the service number, then dismissing the
 * dialog.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.DialogInterface
import com.blankj.utilcode.util.IntentUtils

internal class DialCallListener(private val activity: BuyOrderDescActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(IntentUtils.getDialIntent("0000-0000000"))
        dialog.dismiss()
    }
}
