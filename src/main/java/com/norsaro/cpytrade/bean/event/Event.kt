package com.norsaro.cpytrade.bean.event

/**
 * EventBus message: code is one of the EventCode values (or a screen's own code), data is the
 * optional payload.
 */
class Event<T> @JvmOverloads constructor(val code: Int, val data: T? = null)
