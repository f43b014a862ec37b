/*
 * Handles the edit button of BuyRefundDescActivity. A click is packed with its view and join point
 * into EditRefundClickListenerClosure and handed to AspectSingleClick. The body then opens
 * WriteContentActivity with a title, a field label and a submit label for rewriting the refund
 * description. The activity's onActivityResult treats a result with request code 100 as the edited
 * text and resubmits the refund with it.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import com.norsaro.cpytrade.ui.other.WriteContentActivity
import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class EditRefundClickListener(
    val activity: BuyRefundDescActivity) : View.OnClickListener {

    companion object {
        /**
         * Declared lateinit, but the companion's init block fills it before any click can read it.
         */
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            var factory = Factory("BuyRefundDescActivity.kt", EditRefundClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.order.buy.BuyRefundDescActivity\$bindEvent\$2",
                    "android.view.View", "it", "", "void"), 62)
        }

        @JvmStatic
        fun onClick_aroundBody0(`object`: EditRefundClickListener, view: View?,
                                joinPoint: JoinPoint?) {
            // Passes the listener's activity, so WriteContentActivity is started from the refund
            // screen.
            WriteContentActivity.launcher(`object`.activity, "修改申请", "退款说明", "提交")
        }
    }

    override fun onClick(view: View?) {
        // 点击交给 AspectSingleClick 切面处理
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val click = AspectSingleClick.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        // The launch happens only if the aspect proceeds through the closure, not directly from
        // here.
        click.onClickLitener(EditRefundClickListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

}
