/*
 * Holds one membership purchase record with its expiry and remaining and total counts.
 */
package com.norsaro.cpytrade.bean

data class MemberNumberMap(
    val buyRecordId: Int,
    val expireTime: String,
    val memberId: Int,
    val residueNumber: Int,
    val totalNumber: Int
)
