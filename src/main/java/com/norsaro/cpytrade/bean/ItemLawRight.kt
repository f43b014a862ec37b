/*
 * Holds one complaint record as plain fields; timestamps and the delete flag are kept as strings,
 * while status and ids are Ints.
 */
package com.norsaro.cpytrade.bean

data class ItemLawRight(
    val comment: String,
    val company: String,
    val content: String,
    val createTime: String,
    val email: String,
    val id: Int,
    val infringingParty: String,
    val isDelete: String,
    val memberId: Int,
    val phone: String,
    val proposer: String,
    val status: Int,
    val taskName: String,
    val updateTime: String
)
