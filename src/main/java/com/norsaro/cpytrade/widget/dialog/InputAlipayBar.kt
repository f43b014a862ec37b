/*
 * A pop-up with account and account-name fields. An editor action on the name field sends
 * "account-name" to the listener and closes the dialog, so with "x" and "y" the listener gets
 * "x-y". setListener_2 must be called before that action, because listener is lateinit.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.selnora.common.widget.BaseUpDownDialog
import kotlinx.android.synthetic.main.dialog_input_alipay.*

class InputAlipayBar(context: Context) : BaseUpDownDialog(context, R.style.inputDialog_showKey) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wg_close.setOnClickListener { dismiss() }
        wg_ia_account_name.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                listener.onResult(wg_ia_account.text.toString() + "-" + wg_ia_account_name.text)
                dismiss()
                return true
            }
        })
    }

    lateinit var listener: NumListener

    // Returns this so the call can be chained.
    fun setListener_2(listener: NumListener): InputAlipayBar {
        this.listener = listener
        return this
    }

    override fun getContentView(): Int {
        return R.layout.dialog_input_alipay
    }
}
