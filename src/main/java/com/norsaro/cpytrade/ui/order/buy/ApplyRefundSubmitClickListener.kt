/*
 * Handles the refund submit button. onClick wraps the listener, the view and a join point in a
 * closure for AspectSingleClick. onClickBody reads the current reason text and calls applyRefund
 * with the activity's orderId and productId.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View
import android.widget.EditText

import com.norsaro.cpytrade.R
import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ApplyRefundSubmitClickListener(val activity: ApplyRefundActivity) : View.OnClickListener  {
    override fun onClick(it: View?) {
        // the single-click aspect decides whether onClickBody runs
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        AspectSingleClick.aspectOf().onClickLitener(ApplyRefundSubmitClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once for the class and shared by every click.
         */
        private val clickStaticPart: JoinPoint.StaticPart = Factory("ApplyRefundActivity.kt", ApplyRefundSubmitClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.norsaro.cpytrade.ui.order.buy.ApplyRefundSubmitClickListener",
                            "android.view.View", "it", "", "void"), 72)
        }

        fun onClickBody(listener: ApplyRefundSubmitClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // Looks up the reason field on each click, so the text read is whatever is there now.
            val content = activity.findViewById<EditText>(R.id.wg_refund_content)
            activity.applyRefund(activity.orderId, activity.productId, content.text.toString())
        }
    }

}
