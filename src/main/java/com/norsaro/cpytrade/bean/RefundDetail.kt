/*
 * Holds one refund record tied to an order and product, including money, reason, status and
 * timestamps.
 */
package com.norsaro.cpytrade.bean

/**
 * Performs no validation; status, reason and flags stay raw integers, and times stay unparsed
 * strings.
 */
data class RefundDetail(
		val isDelete: Int,
		val isRefuse: Int,
		val orderId: Int,
		val orderNo: String,
		val productId: Int,
		val refundApplyTime: String,
		val refundDescribe: String,
		val refundExplain: String,
		val refundFinishTime: String,
		val refundId: Int,
		val refundMoney: Double,
		val refundReason: Int,
		val refundReasonName: String,
		val refundStatus: Int,
		val refuseExplain: String,
		val refuseTime: String
)
