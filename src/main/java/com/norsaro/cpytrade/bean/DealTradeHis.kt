/*
 * Holds one trade history entry. Its tradeType is marked with BillType.BillType_2 to tie it to
 * that set of bill constants.
 */
package com.norsaro.cpytrade.bean

import com.norsaro.cpytrade.utils.constant.BillType

data class DealTradeHis(
        val budgetType: Int,
        val tradeDesc: String,
        val tradeMoney: Double,
        val tradeNo: String,
        val tradeStatus: Int,
        val tradeTime: String,
        val tradeStatusStr: String,
        @BillType.BillType_2 val tradeType: Int
)
