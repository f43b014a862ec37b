/*
 * Holds one trade order as an immutable record of buyer and seller ids, product details, money
 * totals, payment and trade-mode fields, and media addresses. As a data class, it gets equality,
 * copy and toString over every constructor property.
 */
package com.norsaro.cpytrade.bean

/**
 * Every property is non-null and has no default, so callers must supply all of them.
 */
data class TradeOrder(
    val actualPayMoney: Float,
    val buyerId: Int,
    val createTime: String,
    val imageAddr: String,
    val leaveMsg: String,
    val orderId: Int,
    val orderNo: String,
    val orderSource: Float,
    val orderStatus: Float,
    val orderTotalMoney: Double,
    val payMethod: Int,
    val payStatus: Int,
    val placeorderTime: String,
    val productId: Int,
    val productIpNO: String,
    val productName: String,
    val productNum: Int,
    val productOneCategory: Int,
    val productTotalMoney: Double,
    val productTwoCategory: Int,
    val productUnitPrice: Double,
    val sellerId: Int,
    val tradeMode: Int,
    val tradeModeName: String,
    val tradePoundage: Float,
    val unitPoundage: Float,
    val videoAddr: String
)
