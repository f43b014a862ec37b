/*
 * Holds an influence entry with mutable name, type and url, and an id that defaults to 0 when
 * omitted.
 */
package com.norsaro.cpytrade.bean

data class Influence(
    var influenceName: String,
    var influenceType: Int,
    var influenceUrl: String,
    val id: Int = 0
)
