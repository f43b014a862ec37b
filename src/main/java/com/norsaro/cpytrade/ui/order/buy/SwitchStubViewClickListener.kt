/*
 * Handles a click in BuyOrderDescActivity's switchable stub view. onClick packs the listener, the
 * view and a join point into SwitchStubViewClickListenerClosure and hands it to AspectSingleClick.
 * The body opens H5WebViewActivity with a transfer-explanation title and StaticConst.H5_TRANSFE as
 * its params. The static part ajc$tjp_0 is set once, in the companion's init block.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.AspectSingleClick

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

public class SwitchStubViewClickListener(val activity: BuyOrderDescActivity) :
    View.OnClickListener {

    companion object {
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            var factory = Factory("BuyOrderDescActivity.kt", SwitchStubViewClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity\$switchStubView\$1",
                    "android.view.View", "it", "", "void"), 240)
        }

        @JvmStatic
        fun onClick_aroundBody0(`object`: SwitchStubViewClickListener, view: View?,
                                joinPoint: JoinPoint?) {
            // params is passed by name, so any launcher parameters between the title and params
            // keep their defaults.
            H5WebViewActivity.launcher(`object`.activity, "转让说明", params = StaticConst.H5_TRANSFE)

        }
    }

    override fun onClick(view: View?) {
        // 点击交给 AspectSingleClick 切面处理
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val click = AspectSingleClick.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        // The web page opens only if the aspect proceeds through the closure.
        click.onClickLitener(SwitchStubViewClickListenerClosure(args).linkClosureAndJoinPoint(69648))
    }

}
