/*
 * Click handler that branches on the isComment flag of its own OrderDesc. Zero opens the comment
 * publishing screen, and any other value opens the assessment detail screen, both for the
 * activity's orderId.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.bean.PuCommentParams
import com.norsaro.cpytrade.ui.order.AssesssmentDescActivity
import com.norsaro.cpytrade.ui.other.PublishCommentActivity

/**
 * 评价
 */
internal class OrderActionComment(
    private val activity: BuyOrderDescActivity,
    private val orderDesc: OrderDesc
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            // Only this check reads the listener's own orderDesc. The comment parameters below
            // come from activity.orderId and activity.orderDesc, with isSellComment set to false.
            if (this@OrderActionComment.orderDesc.isComment == 0) {
                PublishCommentActivity.launcher(
                    activity,
                    PuCommentParams(
                        activity.orderId,
                        activity.orderDesc.memberName,
                        activity.orderDesc.buyerId,
                        activity.orderDesc.memberFace,
                        activity.orderDesc.sellerId, isSellComment = false
                    )
                )
            } else {
                AssesssmentDescActivity.launcher(activity, activity.orderId)
            }

        }
    }
}
