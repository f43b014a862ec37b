/*
 * Holds one certificate record for a work, with its audit status code and label.
 */
package com.norsaro.cpytrade.bean

data class Crede(
    val auditStatus: Int,
    val auditStatusStr: String,
    val certificateUrl: String,
    val gmtCreate: String,
    val id: Int,
    val isEffective: Int,
    val workId: Int,
    val workName: String
)
