/*
 * Immutable record of one member, holding the id, name and face, the fan, follow and ip totals,
 * and the register type as both an Int and a String.
 */
package com.norsaro.cpytrade.bean

data class Fan(
    val face: String,
    val fansTotal: Int,
    val followTotal: Int,
    val ipTotal: Int,
    val isOpt: Int,
    val memberId: Int,
    val memberName: String,
    val mutualFollow: Int,
    val registerType: Int,
    val registerTypeStr: String
)
