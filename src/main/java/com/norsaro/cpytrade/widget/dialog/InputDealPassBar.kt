/*
 * Bottom dialog for entering a payment password. The PasswordEditText reports a full password to
 * the stored PasswordFullListener, the close icon dismisses the dialog, and the forget link opens
 * SetPayPassActivity. Dismissing clears the entered password, so the next showing starts empty.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.ui.me.account.SetPayPassActivity
import com.selnora.common.widget.BaseUpDownDialog
import com.selnora.common.widget.PasswordEditText
import com.selnora.common.widget.PasswordEditText.PasswordFullListener

class InputDealPassBar(context: Context) : BaseUpDownDialog(context, R.style.inputDialog_showKey) {

    override fun getContentView(): Int {
        return R.layout.layout_input_deal_pass
    }

    var lis: PasswordFullListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.wg_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.wg_forget).setOnClickListener {
            SetPayPassActivity.launcher(context)
        }
        // Attaches whatever lis holds when the views are created; this is null unless
        // setInputListener ran first.
        findViewById<PasswordEditText>(R.id.wg_ed_pass).setPasswordFullListener(lis)
    }

    fun setInputListener(listener: PasswordFullListener): InputDealPassBar {
        lis = listener
        // Sets the listener on the field directly, so a listener given after the views exist takes
        // effect at once.
        findViewById<PasswordEditText>(R.id.wg_ed_pass).setPasswordFullListener(listener)
        return this
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismissal, including the close icon, so no typed password remains.
        findViewById<PasswordEditText>(R.id.wg_ed_pass).deletePassword()
    }
}
