/*
 * Calls the fragment's goApplayElecCopyright on a click. The call is passed to AspectSingleClick
 * as a closure, whose run is reached only through the advice's proceed.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//电子版权申请
internal class MeFragmentBindEvent20(val fragment: MeFragment) : View.OnClickListener {
    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        // Each click gets a fresh join point carrying this listener and the view.
        val point = Factory.makeJP(staticPart, this, this, v)
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent20AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent20::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$20", "android.view.View", "it", "", "void"), 180)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent20, view: View?, point: JoinPoint?) {
            // All the work happens inside the fragment; this listener holds no state beyond the
            // fragment reference.
            listener.fragment.goApplayElecCopyright()
        }
    }

}
