/*
 * Opens RightListActivity from the fragment's host on a click. The launch is wrapped in a closure
 * handed to AspectSingleClick, so its advice decides whether it runs.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.content.Context
import android.view.View
import com.norsaro.cpytrade.ui.copyright.RightListActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//电子右证
internal class MeFragmentBindEvent22(val fragment: MeFragment) : View.OnClickListener {
    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent22AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    /**
     * The companion's staticPart is created once per class load and shared by every click on this
     * listener.
     */
    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent22::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$22", "android.view.View", "it", "", "void"), 189)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent22, view: View?, point: JoinPoint?) {
            // This nullable cast never throws: a detached fragment's null activity passes through
            // as null, and any attached activity is already a Context.
            RightListActivity.launcher(listener.fragment.activity as Context?)
        }
    }

}
