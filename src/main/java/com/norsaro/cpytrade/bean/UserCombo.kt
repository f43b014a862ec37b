/*
 * Pairs a count, passed in separately from the list, with a list of ComboItem entries.
 */
package com.norsaro.cpytrade.bean

data class UserCombo(
    val comboNumberCount: Int,
    val comboRecords: List<ComboItem>
)
