/*
 * Immutable refund record with Int status flags, a Double amount and strings; four strings default
 * to empty.
 */
package com.norsaro.cpytrade.bean

data class RefundItem(
     val isRefuse:Int,
     val refundApplyTime: String="",
     val refundFinishTime: String="",
     val refundDescribe: String="",
     val refundExplain: String="",
     val refuseExplain: String,
     val refundMoney: Double,
     val refundStatus: Int,
     val refuseTime: String
)
