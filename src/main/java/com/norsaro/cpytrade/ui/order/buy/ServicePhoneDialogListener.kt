/*
 * On confirm, it starts a dial intent for the same literal number shown in the dialog, then
 * dismisses the dialog. getDialIntent opens the dialler with the number filled in and does not
 * place the call.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.DialogInterface

import com.blankj.utilcode.util.IntentUtils

class ServicePhoneDialogListener(
    val clickListener: ServicePhoneClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        clickListener.activity.startActivity(IntentUtils.getDialIntent("0100-5550100"))
        dialog.dismiss()
    }
}
