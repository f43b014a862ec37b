/*
 * Pairs one TradeOrder with its list of MemberScore entries as an immutable value.
 */
package com.norsaro.cpytrade.bean

data class OrderComment(
        val memberScoreList: List<MemberScore>,
        val tradeOrder: TradeOrder)
