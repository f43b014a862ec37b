/*
 * Holds one named index row with its difference, increase rate and status.
 */
package com.norsaro.cpytrade.bean

data class Expone(val difference: String, val increaseRate: String, val index: Int, val name: String, val status: Int)
