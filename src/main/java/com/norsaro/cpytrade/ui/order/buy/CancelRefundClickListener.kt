/*
 * Handles the cancel-refund button of BuyRefundDescActivity. onClick packs the listener, the view
 * and a join point into a closure and hands it to AspectSingleClick. The real body,
 * onClick_aroundBody0, opens a two-button confirmation dialog whose confirm button is wired to
 * CancelRefundDialogListener. The static part ajc$tjp_0 is built once, when the companion is
 * initialised, and every click reuses it.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CancelRefundClickListener(val activity: BuyRefundDescActivity) :
    View.OnClickListener {

    companion object {
        /**
         * Declared lateinit, but the companion's init block assigns it before any onClick can read
         * it.
         */
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            var factory = Factory("BuyRefundDescActivity.kt", CancelRefundClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.order.buy.BuyRefundDescActivity\$bindEvent\$1",
                    "android.view.View", "it", "", "void"), 51)
        }

        @JvmStatic
        fun onClick_aroundBody0(`object`: CancelRefundClickListener, view: View?,
                                joinPoint: JoinPoint?) {
            // Only shows the dialog. The refund is cancelled later by CancelRefundDialogListener,
            // which reaches the activity through this listener.
            DialogAlertUtils.showTwoBtnDialog(`object`.activity, "提示", "确定撤销退款申请吗?",
                "取消",
                "确认", CancelRefundDialogListener(`object`))
        }
    }

    override fun onClick(view: View?) {
        // 点击交给 AspectSingleClick 切面处理
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val click = AspectSingleClick.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        // onClick never calls onClick_aroundBody0 directly, so the body runs only when the aspect
        // proceeds through the closure.
        click.onClickLitener(CancelRefundClickListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

}
