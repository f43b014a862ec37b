/*
 * Callback that hands a string result, possibly null, back to a caller.
 */
package com.norsaro.cpytrade.widget.dialog

interface NumListener {
    fun onResult(result: String?)
}
