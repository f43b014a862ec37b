/*
 * Holds one service record as an immutable value with no behaviour of its own.
 */
package com.norsaro.cpytrade.bean

/**
 * Flags are stored as Ints; equals, hashCode and copy use all eleven fields.
 */
data class AssessService(
    val createTime: String,
    val id: Int,
    val isValid: Int,
    val isVipDiscounts: Int,
    val needDay: Int,
    val serviceDesc: String,
    val serviceName: String,
    val servicePrice: Double,
    val subtotal: Double,
    val updateTime: String,
    val vipDiscount: Double
)
