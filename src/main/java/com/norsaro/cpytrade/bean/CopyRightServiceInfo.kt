/*
 * Holds one service's name, description, prices and integer flags as an immutable value with
 * generated equals and copy.
 */
package com.norsaro.cpytrade.bean

/**
 * proPrice and realPrice are Float but subtotal is Double, so mixing them widens to Double.
 */
data class CopyRightServiceInfo (
        val freeTime: String,
        val id: Int,
        val isFree: Int,
        val isPro: Int,
        val isValid: Int,
        val isVipFree: Int,
        val proPrice: Float,
        val realPrice: Float,
        val serviceDesc: String,
        val serviceName: String,
        val subtotal: Double
                               )
