/*
 * Dialog with the VIP layout set at construction. Its close view dismisses it, and the caller
 * supplies the action for the open-VIP view.
 */
package com.norsaro.cpytrade.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.norsaro.cpytrade.R
import kotlinx.android.synthetic.main.dialog_vip.*

class OpenVipDialog(context: Context) : Dialog(context, R.style.dialog_theme) {

    init {
        setContentView(R.layout.dialog_vip)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wg_close.setOnClickListener {
            dismiss()
        }
    }

    // This works before show because init has already set the layout that holds wg_open_vip.
    fun setCallVIP(lis: View.OnClickListener) {
        wg_open_vip.setOnClickListener(lis)
    }
}
