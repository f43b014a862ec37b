/*
 * Unpacks the state array built in CancelRefundClickListener.onClick, in the order listener, view,
 * join point, and forwards it to the click body. The casts fail at run time if that order changes.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CancelRefundClickListenerClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        var state = getState()
        CancelRefundClickListener.onClick_aroundBody0(state[0] as CancelRefundClickListener,
            state[1] as View?,
            state[2] as JoinPoint?)
        return null
    }
}
