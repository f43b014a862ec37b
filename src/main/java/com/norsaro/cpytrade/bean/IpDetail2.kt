/*
 * Immutable record of Float amounts, auction times kept as unparsed strings, and Int settings; no
 * property may be null.
 */
package com.norsaro.cpytrade.bean

data class IpDetail2(
    val latestPrice: Float,
    val priceIncreaseRange: Float,
    val licensePrice: Float,
    val startShootPrice: Float,
    val cashDeposit: Float,
    val auctionBeginTime: String,
    val auctionEndTime: String,
    val pmtSetMealId: Int,
    val authNumIsNoLimit: Int,
    val authNumStock: Int,
    val tranMode: Int,
    val isTransfer: Int
)
