/*
 * Immutable pair of a text label and a Float total.
 */
package com.norsaro.cpytrade.bean

data class ChatData(val label:String,val total:Float)
