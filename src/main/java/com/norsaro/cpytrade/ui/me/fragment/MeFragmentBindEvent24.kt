/*
 * Launches ApproveStatusActivity from the Me screen, with each click passed through
 * AspectSingleClick first. onClick wraps the click in a fresh join point and a closure that holds
 * the listener, the view and that join point, then hands the linked pair to the aspect. If the
 * aspect proceeds, the closure calls onClickAroundBody0, which does the launch.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.ui.copyright.ApproveStatusActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent24(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent24AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once when the companion is initialized and shared by every instance; only the
         * per-click join point is new each time.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("MeFragment.kt", MeFragmentBindEvent24::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent24",
                    "android.view.View", "it", "", "void"
                ), 198
            )
        }

        @JvmStatic
        fun onClickAroundBody0(o: MeFragmentBindEvent24, view: View?, point: JoinPoint?) {
            // Passes the fragment's context without a non-null assertion, unlike the other
            // handlers here.
            ApproveStatusActivity.launcher(o.fragment.context)
        }
    }
}
