/*
 * Casts the state array to listener, view and join point and calls
 * MeFragmentBindEvent5.onClickAroundBody0. It returns null.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeFragmentBindEvent5AjcClosure1 constructor(closureState: Array<Any?>) : AroundClosure(closureState) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        MeFragmentBindEvent5.onClickAroundBody0(state[0] as MeFragmentBindEvent5, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
