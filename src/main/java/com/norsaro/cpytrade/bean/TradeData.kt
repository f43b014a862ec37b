/*
 * Holds one profit amount paired with its trade date, kept as text.
 */
package com.norsaro.cpytrade.bean

data class TradeData(
    val profit: Float,
    val tradeDate: String
)
