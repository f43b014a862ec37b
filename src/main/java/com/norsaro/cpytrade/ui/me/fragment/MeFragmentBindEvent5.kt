/*
 * Handles a click on a MeFragment view by building an AspectJ join point and handing a closure
 * over this, the view and that point to AspectSingleClick's around advice, while
 * onClickAroundBody0 holds the body itself.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Opens the consignment agreement (寄卖协议) in the web view.
 */
internal class MeFragmentBindEvent5(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The join point records this as both this and target, with the clicked view as its only
        // argument.
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent5AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    /**
     * The static part is built once in init and shared by every click on every instance.
     */
    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("MeFragment.kt", MeFragmentBindEvent5::class.java)
            // Describes the intercepted method as a method-execution of onClick, taking one View
            // parameter named it and returning void.
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent5",
                    "android.view.View", "it", "", "void"
                ), 110
            )
        }

        /**
         * context!! throws if the fragment is detached.
         */
        @JvmStatic
        fun onClickAroundBody0(o: MeFragmentBindEvent5, view: View?, point: JoinPoint) {
            /*
            * 寄卖协议
            * */
            H5WebViewActivity.launcher(o.fragment.context!!, "寄卖协议", StaticConst.agreement_profit)
        }
    }
}
