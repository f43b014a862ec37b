/*
 * Custom LinearLayout form that collects auction terms: start price, deposit, price increment,
 * start and end times, and a transfer choice. Typing a start price fills in the deposit from
 * marginRatio, and each watched field re-checks completeness to enable the view passed to
 * bingView. Times come from a date-time picker, and the end picker cannot go below the chosen
 * start. Callers should call setRate before a price is typed, can prefill through setData and
 * setIsTransfer, and read the result from getAllValues.
 */
package com.norsaro.cpytrade.widget.content

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IpDetail2
import kotlinx.android.synthetic.main.content_add_jingpai.view.*

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Implementing TextWatcher lets one afterTextChanged serve the deposit, increment and time fields.
 */
class JingPaiContent : LinearLayout, TextWatcher {
    var btnView: View? = null
    var marginRatio: Float = 0f
    /**
     * 0 when the yes radio button is checked, otherwise 1.
     */
    var isTransfer = 1
    /**
     * Inflating must come before iniEvent, because the synthetic view references resolve children
     * of the inflated layout.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.content_add_jingpai, this)
        iniEvent()
    }

    private fun iniEvent() {
        wg_jin_price.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                btnView?.isEnabled = isContentFinish()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty or non-numeric input clears the deposit instead of reaching the BigDecimal
                // constructor, which would throw.
                if (s == null || s.isBlank() || s.toString().toBigDecimalOrNull() == null){
                    wg_jin_baoprice.text = ""
                }else{
                    // deposit = start price * marginRatio percent, truncated to 2 decimals
                    val bd = BigDecimal(s.toString()).multiply(BigDecimal(marginRatio.toString())).multiply(BigDecimal("0.01"))
                    // Example: a price of 99.99 with a ratio of 5 gives 4.9995, which ROUND_DOWN
                    // turns into 4.99. Passing marginRatio through toString uses the float's
                    // decimal form rather than its binary expansion.
                    wg_jin_baoprice.text = bd.setScale(2, BigDecimal.ROUND_DOWN).toString()
                }

            }
        })
        // Writing the deposit text above also fires this watcher, so a computed deposit re-checks
        // completeness.
        wg_jin_baoprice.addTextChangedListener(this)
        wg_jin_increa_price.addTextChangedListener(this)
        wg_start_time.addTextChangedListener(this)
        wg_end_time.addTextChangedListener(this)
        wg_rg_is_translate.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                isTransfer = if (p1 == R.id.wg_rb_yes){
                    0
                }else{
                    1
                }
            }

        })
        wg_start_time.setOnClickListener {

            val time = wg_start_time.text
            val startCadner = Calendar.getInstance()
            // With no start chosen yet, the picker opens at the current moment and cannot go
            // earlier. Otherwise the chosen start is both the default and the lower bound.
            if (time != null && !time.isNullOrBlank()){
                startCadner.time = TimeUtils.string2Date(wg_start_time.text.toString())
            }
            showPickTime(wg_start_time, startCadner)
        }
        wg_end_time.setOnClickListener {
            val startTimeStr = wg_start_time.text
            // The end picker uses the start time as its lower bound, so it stays closed until a
            // start exists.
            if (startTimeStr == null || startTimeStr.isBlank()){
                ToastUtils.showShort("请选择开拍时间")
            }else{
                val startCadner = TimeUtils.string2Date(wg_start_time.text.toString())
                showPickTime(wg_end_time, Calendar.getInstance().apply { time = startCadner  })
            }

        }
    }

    fun bingView(view: View){
        this.btnView = view
    }

    /**
     * Callers never pass end, so the picker gets only a lower bound.
     */
    private fun showPickTime(view: TextView, startCadner: Calendar, end: Calendar? = null){
        val timePicker = TimePickerBuilder(context, object : OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                view.text = dateFormat.format(date)
            }
        })
        // The flags show year, month, day, hour and minute, with no seconds column.
        timePicker.setType(booleanArrayOf(true, true, true, true, true, false))
        timePicker.setDate(startCadner)
        timePicker.setRangDate(startCadner, end)
        timePicker.build().show()
    }

    fun setIsTransfer(status: Int){
        this.isTransfer = status

        if (status == 0){
            // Checking a button fires the group listener, which sets isTransfer to this same
            // value.
            wg_rb_yes.isChecked = true
        }else{
            wg_rb_no.isChecked = true
        }

    }

    /**
     * Only checks that the fields are non-empty, not that they parse.
     */
    fun isContentFinish(): Boolean{
        return wg_jin_price.text.isNotEmpty() &&
                wg_jin_baoprice.text.isNotEmpty() &&
                wg_jin_increa_price.text.isNotEmpty() &&
                wg_start_time.text.isNotEmpty() &&
                wg_end_time.text.isNotEmpty()
    }

    fun getAllValues(): HashMap<String,Any>{
        val value = hashMapOf<String, Any>()
        value.put("startShootPrice", wg_jin_price.text.toString())
        value.put("priceIncreaseRange", wg_jin_increa_price.text.toString())
        value.put("cashDeposit", wg_jin_baoprice.text.toString())
        value.put("auctionBeginTime", wg_start_time.text.toString())
        value.put("auctionEndTime", wg_end_time.text.toString())
        // tranMode is always 1 for this form.
        value.put("tranMode",1)
        value.put("isTransfer", isTransfer)
        return value
    }

    fun setData(data: IpDetail2){
        // setText fires the price watcher, which recomputes the deposit. The next line then
        // overwrites it with the stored deposit, so this order keeps the saved value.
        wg_jin_price.setText(data.startShootPrice.toString())
        wg_jin_baoprice.setText(data.cashDeposit.toString())
        wg_jin_increa_price.setText(data.priceIncreaseRange.toString())
        wg_start_time.text = data.auctionBeginTime
        wg_end_time.text = data.auctionEndTime
    }

    fun setRate(values: Float?) {
        // values must not be null, or `!!` throws. A deposit already shown is only recomputed
        // after the price text changes.
        this.marginRatio = values!!
        wg_add_price_dis.text = "取起拍价的" + values + "%"
    }


    override fun afterTextChanged(s: Editable?) {
        btnView?.isEnabled = isContentFinish()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
