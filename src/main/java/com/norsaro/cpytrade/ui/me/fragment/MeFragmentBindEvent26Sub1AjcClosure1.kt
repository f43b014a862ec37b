/*
 * Unpacks the listener, view and join point from the state array in onClick's order and runs
 * MeFragmentBindEvent26Sub1.onClickAroundBody0. It returns null because that body returns nothing.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeFragmentBindEvent26Sub1AjcClosure1 constructor(closureState: Array<Any?>) : AroundClosure(closureState) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        MeFragmentBindEvent26Sub1.onClickAroundBody0(
            state[0] as MeFragmentBindEvent26Sub1, state[1] as View?, state[2] as JoinPoint
        )
        return null
    }
}
