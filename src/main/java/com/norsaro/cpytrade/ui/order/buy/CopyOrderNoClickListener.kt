/*
 * Copies the displayed order number to the clipboard and reports whether the copy worked.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import android.widget.TextView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.utils.Util

internal class CopyOrderNoClickListener(private val activity: BuyOrderDescActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The number is read from the view at click time, so whatever text is on screen then is
        // copied.
        val tv_order_no = activity.findViewById<View>(R.id.wg_order_no) as TextView
        val isSuccess = Util.copyText(tv_order_no.text.toString())
        activity.showInfo(if (isSuccess) "订单号复制成功" else "操作失败..")
    }
}
