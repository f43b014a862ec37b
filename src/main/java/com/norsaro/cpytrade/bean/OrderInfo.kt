/*
 * Serializable immutable value carrying an order number, creation time, landMarkName, payMoney and
 * canMoney.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class OrderInfo(
        val canMoney: Float,
        val landMarkName: String,
        val orderNo: String,
        val orderCreateTime: String,
        val payMoney: Float) : Serializable
