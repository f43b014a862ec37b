/*
 * Pairs an integer code with a name; being Serializable, Java serialization applies.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class TranMode (
        val code: Int,
        val name: String
): Serializable
