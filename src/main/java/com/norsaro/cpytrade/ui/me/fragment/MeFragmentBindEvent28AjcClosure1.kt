/*
 * Unpacks listener, view and join point from the state array and calls
 * MeFragmentBindEvent28.onClickAroundBody0. It returns null.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeFragmentBindEvent28AjcClosure1 constructor(closureState: Array<Any?>) : AroundClosure(closureState) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        MeFragmentBindEvent28.onClickAroundBody0(state[0] as MeFragmentBindEvent28, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
