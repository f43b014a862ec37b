/*
 * Pairs a list of ChatData entries with a Float trade amount and an Int trade count.
 */
package com.norsaro.cpytrade.bean

data class FinanceMoney(
    val chatData: List<ChatData>,
    val tradeMoney: Float,
    val tradeNum: Int
)
