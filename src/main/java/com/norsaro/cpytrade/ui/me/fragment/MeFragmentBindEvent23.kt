/*
 * Opens UserComboInfoActivity from the fragment's host on a click, routing the launch through a
 * closure so AspectSingleClick's advice decides whether it runs.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.content.Context
import android.view.View
import com.norsaro.cpytrade.ui.copyright.UserComboInfoActivity
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds only the fragment, which the static click body reads back through the listener.
 */
internal class MeFragmentBindEvent23(val fragment: MeFragment) : View.OnClickListener {
    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        // Slot order in the array is listener, view, join point, because the closure casts by
        // position.
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent23AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent23::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$23", "android.view.View", "it", "", "void"), 194)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent23, view: View?, point: JoinPoint?) {
            // The Context? cast lets a null activity through, so the launcher receives null if the
            // fragment is detached.
            UserComboInfoActivity.launcher(listener.fragment.activity as Context?)
        }
    }

}
