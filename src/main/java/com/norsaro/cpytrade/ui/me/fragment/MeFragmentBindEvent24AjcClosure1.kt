/*
 * Replays one click for MeFragmentBindEvent24 by calling its onClickAroundBody0 once the advice
 * proceeds.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeFragmentBindEvent24AjcClosure1 : AroundClosure {

    constructor(args: Array<Any?>) : super(args) {}

    override fun run(args: Array<Any?>): Any? {
        // Reads state rather than args, with slots in the order listener, view, join point, and
        // always returns null.
        val listener = state[0] as MeFragmentBindEvent24
        val view = state[1] as View?
        val point = state[2] as JoinPoint?
        MeFragmentBindEvent24.onClickAroundBody0(listener, view, point);
        return null
    }
}
