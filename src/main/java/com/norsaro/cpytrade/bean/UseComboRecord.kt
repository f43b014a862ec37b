/*
 * Immutable value holding a record name, a creation-time string, a number and an integer type.
 */
package com.norsaro.cpytrade.bean

data class UseComboRecord(
    val createTime: String,
    val number: Int,
    val recordName: String,
    val type: Int
)
