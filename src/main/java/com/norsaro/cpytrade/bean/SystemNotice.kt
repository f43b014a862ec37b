/*
 * Immutable notice record: Int id, title, content and creation time string.
 */
package com.norsaro.cpytrade.bean

data class SystemNotice(
    val createTime: String,
    val noticeContent: String,
    val noticeId: Int,
    val noticeTitle: String
)
