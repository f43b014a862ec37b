/*
 * Immutable record of a paid certificate service, with its name, description, status and times.
 */
package com.norsaro.cpytrade.bean

/**
 * Carries two Float prices, servicePrice and serviceProPrice, plus an Int isPro; this class does
 * not choose which price applies.
 */
data class CertPayBill(
    val creatTime: String,
    val id: Int,
    val serviceDesc: String,
    val serviceName: String,
    val servicePrice: Float,
    val serviceStatus: Int,
    val serviceProPrice: Float,
    val isPro: Int,
    val updateTime: String
)
