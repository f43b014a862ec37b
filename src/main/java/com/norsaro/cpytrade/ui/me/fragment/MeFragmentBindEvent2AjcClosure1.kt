/*
 * Carries a click's listener, view and join point to MeFragmentBindEvent2.onClickAroundBody0 when
 * the advice proceeds.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeFragmentBindEvent2AjcClosure1 : AroundClosure {

    constructor(args: Array<Any?>) : super(args) {}

    override fun run(args: Array<Any?>): Any? {
        // Casts state by position, so the listener must fill it as listener, view, join point.
        val listener = state[0] as MeFragmentBindEvent2
        val view = state[1] as View?
        val point = state[2] as JoinPoint?
        MeFragmentBindEvent2.onClickAroundBody0(listener, view, point);
        return null
    }
}
