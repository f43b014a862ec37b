package com.norsaro.cpytrade.bean

/**
 * Carries refund request amounts, the return flag and the seller's name and face for display.
 */
data class ApplayRefundBean(
    val actualPayMoney: Float,
    val actualRefundMoney: Float,
    val isReturn: Int,//是否退货
    val productPrice: Float,
    val refundMoney: Float,
    val transferFee: Float,
    val sellerName: String,
    val sellerFace: String
)
