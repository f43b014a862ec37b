/*
 * Mutable name-and-amount pair; both stay text, so its hashCode shifts after edits.
 */
package com.norsaro.cpytrade.bean

data class Cost(
    var costName: String,
    var costMoney: String
)
