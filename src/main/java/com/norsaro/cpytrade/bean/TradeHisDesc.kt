/*
 * Holds the detail fields of one trade: amounts, fees, bank, status, type and identifiers.
 */
package com.norsaro.cpytrade.bean

/**
 * payMethod is the only nullable field, and tradeMoney is a Double while the other amounts are
 * Float.
 */
data class TradeHisDesc(
    val actualMoney: Float,
    val bankName: String,
    val budgetType: Int,
    val isShowTransferFee: Int,
    val payMethod: String?,
    val serviceFee: Float,
    val transferFee: Float,
    val thirdTradeNo: String,
    val title: String,
    val totalMoney: Float,
    val tradeDesc: String,
    val tradeMoney: Double,
    val tradeNo: String,//交易单号
    val tradeStatus: String,
    val tradeTime: String,
    val tradeType: Int
)
