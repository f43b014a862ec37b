/*
 * Opens MyBuyOrderListActivity from the fragment's host on a click. The launch is packaged as a
 * closure for AspectSingleClick, so its advice controls whether it happens.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.ui.order.buy.MyBuyOrderListActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/*"我购买的" 菜单*/
internal class MeFragmentBindEvent2(val fragment: MeFragment) : View.OnClickListener {
    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent2AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    /**
     * staticPart is built once when the companion initializes and describes onClick's execution;
     * each click reuses it and adds only the per-call objects.
     */
    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent2::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$2", "android.view.View", "it", "", "void"), 91)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent2, view: View?, point: JoinPoint?) {
            // Fails unless the host activity is a MainActivity.
            MyBuyOrderListActivity.launcher(listener.fragment.activity as MainActivity)
        }
    }
}
