/*
 * Handles confirm in the cancel dialog. It dismisses the dialog, then asks the activity to cancel
 * the refund for the order id in its "data" extra, or 0 if that extra is absent.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.DialogInterface

class CancelRefundDialogListener(
    val clickListener: CancelRefundClickListener) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        clickListener.activity.cancelRefund(clickListener.activity.intent.getIntExtra("data",
            0))
    }
}
