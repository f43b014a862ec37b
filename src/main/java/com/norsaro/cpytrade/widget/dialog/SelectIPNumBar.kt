/*
 * Shows one item's name, cover image and price, and lets the user pick a count that is handed to a
 * listener as text when confirmed. The count lives only in the EditText, which every handler reads
 * and rewrites through findViewById instead of keeping a field. onCreate wires all click and text
 * handlers once, setDataIP fills the item views, and setNumListener sets the callback that the
 * confirm button reports to.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.LandmarkOV
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.BaseUpDownDialog

class SelectIPNumBar(context: Context) : BaseUpDownDialog(context) {

    override fun getContentView(): Int {
        return R.layout.layout_select_num_ip
    }

    /**
     * Null data leaves the views as they are; returning this allows chained setup calls. A
     * queryPrice of 12 shows as "¥12".
     */
    fun setDataIP(data: LandmarkOV?): SelectIPNumBar {
        if (data == null) return this

        findViewById<TextView>(R.id.wg_name).text = data.landmarkName
        ImageLoadUtil.getInstance().loadRoundImg(context, findViewById(R.id.wg_img), data.coverImage, 4)
        findViewById<TextView>(R.id.wg_price).text = "¥${data.queryPrice}"
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    private fun initEvent() {
        findViewById<View>(R.id.wg_redu).setOnClickListener {
            // Button taps hide the cursor; tapping the field itself shows it again.
            findViewById<EditText>(R.id.wg_tv_count).isCursorVisible = false
            // Decrement stops at 1: "3" becomes "2", while "1" stays "1".
            if (findViewById<EditText>(R.id.wg_tv_count).text.toString().toInt() > 1) {
                findViewById<EditText>(R.id.wg_tv_count).setText(
                    (findViewById<EditText>(R.id.wg_tv_count)
                        .text.toString().toInt() - 1).toString()
                )
            }
        }
        // Increment has no upper limit.
        findViewById<View>(R.id.wg_incre).setOnClickListener {
            findViewById<EditText>(R.id.wg_tv_count).isCursorVisible = false
            findViewById<EditText>(R.id.wg_tv_count).setText(
                (findViewById<EditText>(R.id.wg_tv_count)
                    .text.toString().toInt() + 1).toString()
            )
        }
        findViewById<EditText>(R.id.wg_tv_count).setOnClickListener {
            findViewById<EditText>(R.id.wg_tv_count).isCursorVisible = true
        }

        findViewById<Button>(R.id.wg_btn_sure).setOnClickListener {
            // The keyboard is hidden before dismiss so it does not stay open after the dialog
            // closes.
            KeyboardUtils.hideSoftInput(window.decorView)
            // The count is passed as raw text, not as a number; with no listener set, the dialog
            // still closes.
            lis?.onResult(findViewById<EditText>(R.id.wg_tv_count).text.toString())
            dismiss()
        }

        findViewById<ImageView>(R.id.wg_close).setOnClickListener {
            KeyboardUtils.hideSoftInput(window.decorView)
            dismiss()
        }

        findViewById<TextView>(R.id.wg_tip).setOnClickListener {
            H5WebViewActivity.launcher(
                context, "授权须知",
                params = StaticConst.H5_SHOUQUAN_AGREEMENT
            )
        }
        // Keeping the field non-empty means the buttons never parse an empty string. Setting "1"
        // fires this watcher again, but the length is then 1, so it stops.
        findViewById<EditText>(R.id.wg_tv_count).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // An emptied count falls back to 1, with the cursor placed at the end
                if (s?.length == 0) {
                    findViewById<EditText>(R.id.wg_tv_count).setText("1")
                    findViewById<EditText>(R.id.wg_tv_count).setSelection(findViewById<EditText>(R.id.wg_tv_count).text.length)
                }
            }
        })

    }

    var lis: NumListener? = null

    /**
     * Stores the callback in lis and returns this, so it can be chained with setDataIP.
     */
    fun setNumListener(onNumListener: NumListener): SelectIPNumBar {
        this.lis = onNumListener
        return this
    }
}
