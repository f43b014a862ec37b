/*
 * Opens the refund-detail screen from BuyOrderDescActivity. onClick packs the listener, the view
 * and a join point into OrderActionClickListenerClosure and passes it to AspectSingleClick. The
 * body, onClick_aroundBody0, starts BuyRefundDescActivity with the activity's orderId, which
 * becomes the "data" extra read on that screen. The static part ajc$tjp_0 is created once, in the
 * companion's init block.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 打开退款详情
 */
public class OrderActionClickListener(val activity: BuyOrderDescActivity) :
    View.OnClickListener {

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            var factory = Factory("BuyOrderDescActivity.kt", OrderActionClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity\$orderActionByOrderType\$9",
                    "android.view.View", "it", "", "void"), 407)
        }

        @JvmStatic
        fun onClick_aroundBody0(`object`: OrderActionClickListener, view: View?,
                                joinPoint: JoinPoint?) {
            var activit = `object`.activity
            // orderId is read when the click body runs, so the launch uses the activity's value at
            // that moment, not its value when the listener was created.
            BuyRefundDescActivity.launcher(activit, activit.orderId)
        }
    }

    override fun onClick(view: View?) {
        // 点击交给 AspectSingleClick 切面处理
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val click = AspectSingleClick.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        // The aspect must proceed through the closure for the refund screen to open.
        click.onClickLitener(OrderActionClickListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

}
