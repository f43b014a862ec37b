/*
 * Unpacks the listener, view and join point from the closure state in packing order, runs the
 * submit onClickBody, and returns null.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

 class ApplyRefundSubmitClosure(target: Array<out Any?>?) : AroundClosure(target) {
  override fun run(args: Array<out Any?>?): Any? {
   var listener = this.state[0] as ApplyRefundSubmitClickListener
   var view = this.state[1] as View?
   var point = this.state[2] as JoinPoint
   ApplyRefundSubmitClickListener.onClickBody(listener, view,point)
   return null
  }

 }
