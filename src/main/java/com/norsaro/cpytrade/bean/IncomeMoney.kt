/*
 * Pairs TradeData entries with a Float total that is stored as given, not computed from them.
 */
package com.norsaro.cpytrade.bean

data class IncomeMoney(
        val chatData: List<TradeData>,
        val total: Float
)
