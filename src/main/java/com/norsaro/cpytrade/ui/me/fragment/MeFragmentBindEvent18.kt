/*
 * Opens ProductApplyActivity from the fragment's host, with a false flag, when clicked. The launch
 * is wrapped in a closure handed to AspectSingleClick, whose advice decides whether it runs.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.ui.me.ProductApplyActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent18(val fragment: MeFragment) : View.OnClickListener {
    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        // linkClosureAndJoinPoint ties the closure to the join point in the last state slot and
        // returns it, so a proceed call in the advice reaches the closure's run.
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent18AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent18::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$18", "android.view.View", "it", "", "void"), 170)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent18, view: View?, point: JoinPoint?) {
            val fragment = listener.fragment
            // The cast requires a MainActivity host and throws on any other activity or on null.
            ProductApplyActivity.launcher(fragment.activity as MainActivity, false)
        }
    }

}
