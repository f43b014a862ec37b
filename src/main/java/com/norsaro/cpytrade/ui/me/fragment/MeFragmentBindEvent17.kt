/*
 * Opens AutonyGuiteActivity with the fragment's userInfo on a click. The work is handed to
 * AspectSingleClick as a closure, so the advice there decides whether onClickAroundBody0 runs.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent17(val fragment: MeFragment) : View.OnClickListener {

    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        // Joins the shared static part with this listener as both this and target, and the clicked
        // view as the only argument.
        val point = Factory.makeJP(staticPart, this, this, v)
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent17AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent17::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$17", "android.view.View", "it", "", "void"), 165)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent17, view: View?, point: JoinPoint?) {
            val fragment = listener.fragment
            // Needs the fragment to be attached to a MainActivity; the cast throws on a null or
            // any other activity.
            AutonyGuiteActivity.launcher(fragment.activity as MainActivity, fragment.userInfo)
        }
    }

}
