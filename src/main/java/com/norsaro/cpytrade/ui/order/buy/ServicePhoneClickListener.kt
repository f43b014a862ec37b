/*
 * Handles the customer-service button of BuyRefundDescActivity. A click is wrapped with a join
 * point into ServicePhoneClickListenerClosure and given to AspectSingleClick. The body shows a
 * two-button dialog with a fixed service number and a call button, and ServicePhoneDialogListener
 * handles the confirm button. The static part ajc$tjp_0 is built once, in the companion's init
 * block.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ServicePhoneClickListener(
    val activity: BuyRefundDescActivity) : View.OnClickListener {

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            var factory = Factory("BuyRefundDescActivity.kt", ServicePhoneClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.order.buy.BuyRefundDescActivity\$bindEvent\$3",
                    "android.view.View", "it", "", "void"), 66)
        }

        @JvmStatic
        fun onClick_aroundBody0(`object`: ServicePhoneClickListener, view: View?,
                                joinPoint: JoinPoint?) {
            // Named arguments skip the cancel-text parameter, so showTwoBtnDialog uses its default
            // there. The number shown here and the number dialled in ServicePhoneDialogListener
            // are separate literals, so both must be changed together.
            DialogAlertUtils.showTwoBtnDialog(`object`.activity, "客服电话", "0100-5550100",
                sureText = "呼叫",
                listener = ServicePhoneDialogListener(`object`))
        }
    }

    override fun onClick(view: View?) {
        // 点击交给 AspectSingleClick 切面处理
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val click = AspectSingleClick.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        // The dialog appears only if the aspect proceeds through the closure.
        click.onClickLitener(ServicePhoneClickListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

}
