/*
 * Carries rate, margin-ratio and cash-limit values as one immutable data-class record.
 */
package com.norsaro.cpytrade.bean

data class TradeRateBean(
    val cashProceRate: Float,
    val marginRatio: Float,
    val maxCashMoney: Float,
    val minCashMoney: Float,
    val tradeProceRate: Float,
    val tradeSetId: Int
)
