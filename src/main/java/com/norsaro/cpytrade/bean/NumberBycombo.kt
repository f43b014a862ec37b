/*
 * Immutable pairing of a giveNumber string with a MemberNumberMap value.
 */
package com.norsaro.cpytrade.bean

data class NumberBycombo(
    val giveNumber: String,
    val memberNumberMap: MemberNumberMap
)
