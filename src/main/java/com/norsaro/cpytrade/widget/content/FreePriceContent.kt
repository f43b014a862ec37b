/*
 * A layout holding a yes/no radio group whose choice is kept as an integer, 0 for the yes button
 * and 1 otherwise. User checks reach it through the group listener, code sets it through two
 * setters, and getAllValues packs it with tranMode 3.
 */
package com.norsaro.cpytrade.widget.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.norsaro.cpytrade.R
import kotlinx.android.synthetic.main.content_free_price.view.*

import java.util.HashMap

class FreePriceContent @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(
        context, attrs
    ) {
    /**
     * This starts at 1, matching the no choice, until the group listener or a setter changes it.
     */
    private var isTransfer = 1

    init {
        inflate(context, R.layout.content_free_price, this)
        val rg = findViewById<RadioGroup>(R.id.wg_rg_is_translate)
        rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                isTransfer = if (checkedId == R.id.wg_rb_yes) {
                    0
                } else {
                    1
                }
            }
        })
    }


    fun isTransfer(): Int {
        return isTransfer
    }

    /**
     * This changes only the stored value; the checked buttons stay as they are.
     */
    fun setTransfer(transfer: Int) {
        isTransfer = transfer
    }

    fun getAllValues(): HashMap<String, Any> {

        var params: HashMap<String, Any> = hashMapOf()
        params["tranMode"] = 3
        params["isTransfer"] = isTransfer
        return params
    }

    /**
     * This also checks the matching button; any status but 0 checks the no button, and if that
     * changes the check, the group listener then stores 1.
     */
    fun setIsTransfer(status: Int) {
        isTransfer = status
        if (status == 0) {
            wg_rb_yes.isChecked = true
        } else {
            wg_rb_no.isChecked = true
        }
    }

}
