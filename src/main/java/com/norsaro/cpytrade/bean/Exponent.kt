/*
 * Immutable pair of a name string and a value string, marked Serializable.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class Exponent(
    val name: String,
    val value: String
) : Serializable
