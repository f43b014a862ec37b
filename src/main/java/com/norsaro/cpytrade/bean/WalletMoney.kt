/*
 * Holds three Float wallet amounts, with equality and copy supplied by the data class.
 */
package com.norsaro.cpytrade.bean

data class WalletMoney(
    val accountMoney: Float,
    val canMoney: Float,
    val incomeTotal: Float
)
