/*
 * Immutable value grouping a category's text fields and id with its Combo list.
 */
package com.norsaro.cpytrade.bean

data class CopyrightCombo(
    val comboCategoryDescribe: String,
    val comboCategoryName: String,
    val comboCategorySign: String,
    val combos: List<Combo>,
    val id: Int
)
