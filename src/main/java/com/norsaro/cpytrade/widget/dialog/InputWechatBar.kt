/*
 * Bottom dialog that reads one line of text and reports it through a NumListener when the keyboard
 * fires an editor action, then closes. The close icon dismisses without reporting anything.
 * setListener_2 must run before any editor action, because listener is lateinit.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.selnora.common.widget.BaseUpDownDialog

class InputWechatBar(context: Context?) : BaseUpDownDialog(context!!, R.style.inputDialog_showKey) {

    override fun getContentView(): Int {
        return R.layout.dialog_input_wechat
    }

    lateinit var listener: NumListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.wg_close).setOnClickListener { dismiss() }

        // Any action ID triggers a submit, not only done, and the text is sent even when it is
        // empty.
        findViewById<EditText>(R.id.wg_content).setOnEditorActionListener { v, actionId, event ->
            val editText: EditText = findViewById<EditText>(R.id.wg_content)
            listener.onResult(editText.text.toString())
            dismiss()
            return@setOnEditorActionListener true
        }

    }

    fun setListener_2(listener: NumListener): InputWechatBar {
        this.listener = listener
        return this
    }
}
