package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.ui.copyright.CopyrightListActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//电子版权
internal class MeFragmentBindEvent21(val fragment: MeFragment) : View.OnClickListener {
    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        // The closure's state array holds listener, view and join point in that order, matching
        // the casts in MeFragmentBindEvent21AjcClosure1.run.
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent21AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent21::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$21", "android.view.View", "it", "", "void"), 185)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent21, view: View?, point: JoinPoint?) {
            // Unlike several sibling listeners, it passes the context without casting, so no
            // MainActivity host is required here.
            CopyrightListActivity.launcher(listener.fragment.context)
        }
    }

}
