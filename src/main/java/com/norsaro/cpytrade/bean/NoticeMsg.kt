/*
 * Immutable notice message whose stored content is kept apart from its displayed text.
 */
package com.norsaro.cpytrade.bean

data class NoticeMsg(
    val msgContent: String,
    val msgId: Int,
    val msgSendTime: String,
    val msgStatus: Int,
    val showContent: String
)
