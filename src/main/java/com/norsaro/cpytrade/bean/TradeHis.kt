/*
 * Holds one trade history row: member name, description and money amount.
 */
package com.norsaro.cpytrade.bean

data class TradeHis(
    val memberName: String,
    val tradeDesc: String,
    val tradeMoney: Float
)
