/*
 * A bid-entry dialog: setData writes the current highest price into the title and the editable
 * field, and stores that bound and a step size for the click handlers to read. The minus and plus
 * buttons move the field by the step, and typing is also allowed. Confirming passes the field's
 * raw text to the NumListener, but only when it parses to a number above the stored bound.
 */
package com.norsaro.cpytrade.widget.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.selnora.common.widget.BaseUpDownDialog

/**
 * @description 出价按钮二：可直接输入当前价格
 */
class SelectIPNumBar02(context: Context) : BaseUpDownDialog(context) {
    var lis: NumListener? = null
    var offestPrice = 0f
    var maxPrice = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    override fun getContentView() = R.layout.layout_select_num_ip02

    private fun initEvent() {
        findViewById<Button>(R.id.wg_redu).setOnClickListener {
            // Text that does not parse ends the click with no change. A result below maxPrice is
            // refused, but one equal to it is allowed: with max 1000 and step 50, 1050 becomes
            // 1000, then 1000 stays.
            val change = (findViewById<EditText>(R.id.wg_tv_count).text.toString().toFloatOrNull() ?: return@setOnClickListener) - offestPrice
            if (change < maxPrice) return@setOnClickListener
            // The cursor is hidden while the buttons drive the value.
            findViewById<EditText>(R.id.wg_tv_count).isCursorVisible = false
            findViewById<EditText>(R.id.wg_tv_count).setText(change.toString())
        }
        findViewById<Button>(R.id.wg_incre).setOnClickListener {
            findViewById<EditText>(R.id.wg_tv_count).isCursorVisible = false
            // There is no upper limit here, and unparsable text is left unchanged.
            findViewById<EditText>(R.id.wg_tv_count).setText(((findViewById<EditText>(R.id.wg_tv_count).text.toString()
                    .toFloatOrNull() ?: return@setOnClickListener) + offestPrice).toString())
        }

        findViewById<EditText>(R.id.wg_tv_count).setOnClickListener {
            // Tapping the field shows the cursor again so the user can type.
            findViewById<EditText>(R.id.wg_tv_count).isCursorVisible = true
        }
        // The let yields true at or below maxPrice and null for unparsable text; both are not
        // false, so with max 1000 the values "1000" and "abc" are rejected and "1000.5" passes.
        findViewById<Button>(R.id.wg_btn_sure).setOnClickListener {
            // 判断是否高于最高价
            if(findViewById<EditText>(R.id.wg_tv_count).text.toString().toFloatOrNull()?.let { it <= maxPrice } != false) {
                ToastUtils.showShort("出价不能低于当前价")
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(window!!.decorView)
            // The text is passed through unparsed, so it may read "1050.0".
            lis?.onResult(findViewById<EditText>(R.id.wg_tv_count).text.toString())
            dismiss()
        }

        findViewById<ImageView>(R.id.wg_close).setOnClickListener {
            KeyboardUtils.hideSoftInput(window!!.decorView)
            dismiss()
        }

        findViewById<EditText>(R.id.wg_tv_count).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // A null editable counts as length 0. More than 10 characters gives size 18, 7 to
                // 10 gives 22, and anything shorter gives 32.
                if((editable?.length?:0)>10) {
                    findViewById<EditText>(R.id.wg_tv_count).textSize = 18f
                }
                else if((editable?.length?:0)>6) {
                    findViewById<EditText>(R.id.wg_tv_count).textSize = 22f

                }else{
                    findViewById<EditText>(R.id.wg_tv_count).textSize = 32f
                }
            }
        })
    }

    //设置当前最高价和每次加减的幅度
    fun setData(maxPrice:Float, offestPrice:Float): SelectIPNumBar02 {
        findViewById<TextView>(R.id.wg_title).text = "当前最高价：¥$maxPrice"
        findViewById<EditText>(R.id.wg_tv_count).setText(maxPrice.toString())
        this.maxPrice = maxPrice


        // A zero step becomes 50, so the buttons still change the value.
        this.offestPrice = if(offestPrice == 0f) 50f else offestPrice
        return this
    }

    /**
     * Returns this so it can be chained after setData.
     */
    fun setNumListener(onNumListener: NumListener): SelectIPNumBar02{
        lis=onNumListener
        return this
    }
}
