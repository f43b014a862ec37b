/*
 * Bottom dialog that collects a text comment and passes it to a listener when the send button is
 * pressed with non-blank text. On send, the button is relabelled and disabled so the comment
 * cannot be submitted twice. It stays that way until resetStatus runs, which dismiss also calls
 * after clearing the text. Each time the dialog is shown, the field is made focusable and given
 * focus. setListener must run before a send, because lis is lateinit.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.ruffian.library.widget.REditText
import com.selnora.common.widget.BaseUpDownDialog

class InputCommentDialog(context: Context) :
    BaseUpDownDialog(context, R.style.inputDialog_showKey) {

    override fun getContentView(): Int {
        return R.layout.layout_input_comment
    }

    lateinit var lis: NumListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.wg_btn_send).setOnClickListener {
            val etComment: REditText = (findViewById(R.id.wg_ed_comment))
            // Blank or whitespace-only input is ignored and leaves the button enabled.
            if (etComment.text.isNullOrBlank())
                return@setOnClickListener

            (findViewById(R.id.wg_btn_send) as TextView).text = "发送中"
            (findViewById(R.id.wg_btn_send) as TextView).isEnabled = false
            lis.onResult(etComment.text.toString())
        }
        setOnShowListener {
            val etComment: REditText = (findViewById(R.id.wg_ed_comment))
            etComment.isFocusable = true
            etComment.isFocusableInTouchMode = true
            findViewById<REditText>(R.id.wg_ed_comment).requestFocus()
        }
    }

    override fun dismiss() {
        val etComment: REditText = (findViewById(R.id.wg_ed_comment))
        etComment.setText("")
        resetStatus()
        super.dismiss()
    }

    /**
     * Public so a caller can re-enable sending without dismissing the dialog.
     */
    fun resetStatus() {
        (findViewById(R.id.wg_btn_send) as TextView).text = "发送"
        (findViewById(R.id.wg_btn_send) as TextView).isEnabled = true
    }

    /**
     * Returns the dialog so setup calls can be chained.
     */
    fun setListener(listener: NumListener): InputCommentDialog {
        lis = listener;
        return this;
    }


}
