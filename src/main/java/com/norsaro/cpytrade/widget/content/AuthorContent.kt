/*
 * A layout that collects licensing terms: a price text field and two radio options, one named free
 * and one whose label holds a number chosen in an InputNumBar popup. Construction inflates the
 * layout, then builds the popup, then wires the listeners, because the number radio's click
 * listener uses the popup. getAllValues reads the widgets at call time into a map tagged tranMode
 * 2, and setData fills the same widgets from an IpDetail2. A button passed to bingView is enabled
 * only while the price field has text.
 */
package com.norsaro.cpytrade.widget.content

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IpDetail2
import com.norsaro.cpytrade.widget.dialog.InputNumBar
import com.norsaro.cpytrade.widget.dialog.NumListener
import kotlinx.android.synthetic.main.content_add_author.view.*

import java.util.HashMap

class AuthorContent @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(
        context, attrs
    ) {


    var authorPrice = 0f
    /**
     * Assigned by initWidget inside init, before initEvent registers the click listener that calls
     * show on it.
     */
    lateinit var inputNumBar: InputNumBar
    /**
     * Set to 1 when the number radio is clicked and to 0 when the free radio is clicked;
     * getAllValues does not read it.
     */
    var authorPriceType = 0 //0.免费   1.有偿
    /**
     * While this is null, the price watcher changes nothing.
     */
    var btnView:View ?  = null

    fun bingView(view: View)
    {
        btnView = view
    }

    private fun initWidget() {
        // The popup's result string goes straight into the number radio's label, which getAuthNum
        // later parses.
        inputNumBar = InputNumBar(context).setNumListener(object : NumListener {
            override fun onResult(result: String?) {
                wg_radio_num.text = "$result"
            }
        })
    }

    private fun initEvent() {
        wg_radio_num.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                inputNumBar.show()
                authorPriceType = 1
                KeyboardUtils.showSoftInput(this@AuthorContent)
            }
        })
        wg_ed_authprice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                    // This runs after every edit: clearing the field to empty text disables the
                    // button, and typing "5" enables it.
                    btnView?.let {
                        it.isEnabled =
                            wg_ed_authprice.text.length > 0
                    }

            }

        })
        wg_radio_free.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                authorPriceType = 0
            }

        })
    }


    //获取授权价格
    fun getAuthPrice(): Float? {
        // Blank text means no price was entered and gives null. Non-numeric text such as "1.2.3"
        // also gives null.
        return if (wg_ed_authprice.text.toString().isNullOrBlank()) null else {
            wg_ed_authprice.text.toString().toFloatOrNull()
        }
    }

    fun getAuthNum(): Int? {
        return if (wg_radio_num.isChecked) {
            // This parses the label set by the popup or by setData; "12" gives 12, and non-integer
            // text makes toInt throw.
            wg_radio_num.text.toString().toInt()
        } else {
            null
        }
    }

    /**
     * Keys appear only for values that are present: with the number radio checked on "10" and the
     * price "3.5", the map is authNumStock 10, authNumIsNoLimit 1, licensePrice 3.5 and tranMode
     * 2; with neither, only tranMode 2 remains.
     */
    fun getAllValues(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        val authNum = getAuthNum()
        if (authNum != null) {
            map["authNumStock"] = authNum
            map["authNumIsNoLimit"] = 1
        }
        val authPrice = getAuthPrice()
        if (authPrice != null) {
            map["licensePrice"] = authPrice
        }
        map["tranMode"] = 2
        return map

    }

    /**
     * An authNumIsNoLimit of 0 checks the free radio and leaves the number label as it was; any
     * other value checks the number radio and shows authNumStock.
     */
    fun setData(data: IpDetail2) {
        wg_ed_authprice.setText("${data.licensePrice}")
        if (data.authNumIsNoLimit == 0) {
            wg_radio_free.isChecked = true
        } else {
            wg_radio_num.isChecked = true
            wg_radio_num.text = "${data.authNumStock}"
        }
    }

    init {
        // The views must exist before initWidget and initEvent reach them through the synthetic
        // properties.
        inflate(context, R.layout.content_add_author, this)
        initWidget()
        initEvent()
    }
}
