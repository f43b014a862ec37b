/*
 * Handles the after-sales contact button. onClick packs the listener, the view and a join point
 * into a closure and hands it to AspectSingleClick. onClickBody shows a two-button dialog with the
 * service phone number. Its call button opens the dialer with that number and then dismisses the
 * dialog.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.DialogInterface
import android.view.View

import com.blankj.utilcode.util.IntentUtils
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ApplyRefundServiceClickListener(val activity: ApplyRefundActivity) : View.OnClickListener  {
    override fun onClick(it: View?) {
        // the single-click aspect decides whether onClickBody runs
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        AspectSingleClick.aspectOf().onClickLitener(ApplyRefundServiceClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once for the class and shared by every click. It describes this listener's onClick
         * for the join point.
         */
        private val clickStaticPart: JoinPoint.StaticPart = Factory("ApplyRefundActivity.kt", ApplyRefundServiceClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.norsaro.cpytrade.ui.order.buy.ApplyRefundServiceClickListener",
                            "android.view.View", "it", "", "void"), 75)
        }

        fun onClickBody(listener: ApplyRefundServiceClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // The number shown and the number dialed are separate literals, so change both
            // together. IntentUtils.getDialIntent fills in the dialer without placing the call.
            DialogAlertUtils.showTwoBtnDialog(activity, "客服电话", "0000-0000000", null, "呼叫", DialogInterface.OnClickListener { dialog, which ->
                activity.startActivity(IntentUtils.getDialIntent("0000-0000000"))
                dialog.dismiss()
            })
        }
    }

}
