/*
 * Full-width input dialog anchored to the bottom of the screen that reports the typed price to a
 * NumListener when the keyboard's next action fires. onCreate sets the window attributes and
 * animation before super.onCreate and attaches the editor listener after it. The listener is
 * optional; without one, the input is not delivered.
 */
package com.norsaro.cpytrade.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.norsaro.cpytrade.R
import kotlinx.android.synthetic.main.layout_provice_price.*

class ProvicePriceBar(context: Context) : Dialog(context, R.style.inputDialog_showKey) {

    // Set through setListener or assigned directly; while it is null, results are not delivered.
    var lis: NumListener? = null

    init {
        setContentView(R.layout.layout_provice_price)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val p = window!!.attributes
        p.gravity = Gravity.BOTTOM
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Zeroing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window!!.attributes = p
        super.onCreate(savedInstanceState)
        initEvent()
    }

    private fun initEvent() {
        wg_ed_price.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // 键盘“下一步”时回传输入的价格
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (lis != null) {
                        lis?.onResult(wg_ed_price.text.toString())
                    }
                    return true
                }


                // Other editor actions are also reported as handled, so the editor's default
                // handling for them does not run.
                return true
            }
        })
    }

    fun setListener(lis: NumListener): ProvicePriceBar {
        this.lis = lis
        return this
    }

    override fun show() {
        super.show()
    }
}
