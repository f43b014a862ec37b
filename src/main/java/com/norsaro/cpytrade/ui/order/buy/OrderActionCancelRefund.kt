/*
 * Click handler that shows a two-button confirmation dialog and asks the presenter to cancel the
 * refund request for its order only when the confirm listener runs.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.DialogInterface
import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.utils.DialogAlertUtils

/**
 * 撤销退款申请
 */
internal class OrderActionCancelRefund(
    private val activity: BuyOrderDescActivity,
    private val orderDesc: OrderDesc
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            DialogAlertUtils.showTwoBtnDialog(activity,
                title = "提示",
                content = "确定撤销退款申请吗?",
                cancelText = "取消",
                sureText = "确认",
                listener = DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                    // Runs after the dialog is dismissed, and is skipped without notice when
                    // mPresenter is null.
                    mPresenter?.cancelRefund(this@OrderActionCancelRefund.orderDesc.orderId)
                })
        }
    }
}
