/*
 * Callbacks: onTopChild passes a Boolean, onScrollChain passes nothing.
 */
package com.selnora.common.widget

interface OnInterceptListener {
    fun onTopChild(isTop: Boolean)
    fun onScrollChain()
}
