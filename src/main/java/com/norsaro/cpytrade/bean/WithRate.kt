/*
 * Immutable Float values read together when a withdrawal is checked against its limits and fee.
 */
package com.norsaro.cpytrade.bean

data class WithRate(val cashProceRate:Float,//手续费
                    val maxCashMoney:Float,//最大金额
                    val minCashMoney:Float,//最小金额
                    val canMoney:Float)//可提现金额
