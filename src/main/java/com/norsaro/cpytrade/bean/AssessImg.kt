/*
 * Holds one immutable record pairing an imageAddr string with an Int worksId.
 */
package com.norsaro.cpytrade.bean

data class AssessImg(
    val createTime: String,
    val id: Int,
    val imageAddr: String,
    val updateTime: String,
    val worksId: Int
)
