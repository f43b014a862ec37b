/*
 * Immutable record linking a certificate URL to a work through workId.
 */
package com.norsaro.cpytrade.bean

/**
 * isEffective is held as an Int, not a Boolean.
 */
data class CertData(
        val certificateUrl: String,
        val gmtCreate: String,
        val gmtModified: Any,
        val id: Int,
        val isEffective: Int,
        val workId: Int
)
