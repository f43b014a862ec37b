/*
 * Immutable pair of two non-null strings: a brief description and detail text.
 */
package com.norsaro.cpytrade.bean

data class IpInfoDesc(
    val briefDesc: String,
    val detail: String
)
