/*
 * Single shared listener for the button of the balance dialog. Because it is an object, every
 * dialog gets the same instance and the same static join-point part. Clicks take the same path as
 * the other listeners: a new join point and MeFragmentBindEvent26Sub1AjcClosure1 are passed to
 * AspectSingleClick. If the aspect proceeds, the closure calls onClickAroundBody0, which has an
 * empty body.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal object MeFragmentBindEvent26Sub1 : View.OnClickListener {
    private val onClickStaticPart: JoinPoint.StaticPart

    /**
     * Runs once, when the object is first used, so the static part exists before any click
     * arrives.
     */
    init {
        val factory = Factory("MeFragment.kt", MeFragmentBindEvent26Sub1::class.java)
        onClickStaticPart = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent26Sub1",
                "android.view.View", "it", "", "void"
            ), 215
        )
    }

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent26Sub1AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    @JvmStatic
    fun onClickAroundBody0(o: MeFragmentBindEvent26Sub1, view: View?, point: JoinPoint) {
    }
}
