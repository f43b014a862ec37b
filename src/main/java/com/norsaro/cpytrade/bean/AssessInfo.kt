/*
 * Holds one immutable record with assessStatus kept both as an Int and as assessStatusStr.
 */
package com.norsaro.cpytrade.bean

data class AssessInfo(
    val assessStatus: Int,
    val workId: Int,
    val assessStatusStr: String,
    val createTime: String,
    val id: Int,
    val reportUrl: String,
    val updateTime: String,
    val workCover: String,
    val workName: String
)
