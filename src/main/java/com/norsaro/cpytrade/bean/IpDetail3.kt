/*
 * Immutable pair of a certificate string and an Int type code.
 */
package com.norsaro.cpytrade.bean

data class IpDetail3(
    val landmarkCert: String,
    val certType: Int
)
