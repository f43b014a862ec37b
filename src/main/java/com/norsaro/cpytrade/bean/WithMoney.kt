/*
 * Holds withdrawal amounts as Double values; both account strings and isSelectBank are var, and
 * isSelectBank defaults to 0.
 */
package com.norsaro.cpytrade.bean

data class WithMoney(
    val minMoney: Double,
    val usableAmount: Double,
    var wxAccount: String,
    var zfbAccount: String,
    var isSelectBank: Int = 0
)
