/*
 * Bottom dialog with a single text field. Pressing the keyboard's done action passes the typed
 * text to the optional NumListener and closes the dialog, while the close icon only closes it.
 * Every dismissal first hides the soft keyboard through the window's decor view.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.KeyboardUtils
import com.norsaro.cpytrade.R
import com.selnora.common.widget.BaseUpDownDialog

class InputNumBar(context: Context) : BaseUpDownDialog(context) {
    override fun getContentView(): Int {
        return R.layout.layout_input_num
    }

    var lis: NumListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.wg_close).setOnClickListener {
            KeyboardUtils.hideSoftInput(window!!.decorView)
            dismiss()
        }

        findViewById<EditText>(R.id.wg_ed_num).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // With no listener set, the text is discarded but the dialog still closes.
                if (lis != null) {
                    val editText: EditText = findViewById<EditText>(R.id.wg_ed_num)
                    // Empty text is passed on as an empty string; nothing is validated here.
                    lis!!.onResult(editText.text.toString())
                }
                dismiss()
            }
            // Returning true for every action, done or not, marks it consumed, so the editor skips
            // its default handling.
            return@setOnEditorActionListener true
        }
    }

    override fun dismiss() {
        KeyboardUtils.hideSoftInput(window!!.decorView)
        super.dismiss()
    }

    /**
     * Returns the dialog so setup can be chained.
     */
    fun setNumListener(onNumListener: NumListener): InputNumBar {
        lis = onNumListener
        return this
    }
}
