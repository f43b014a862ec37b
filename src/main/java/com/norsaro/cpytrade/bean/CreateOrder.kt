/*
 * Holds one order as an immutable value: buyer and seller details, the product with its quantity
 * and unit price, the money amounts, the postage mode and the order status code with its display
 * name.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

/**
 * Serializable needs every field to be serializable too; all of these are primitives or String.
 * Data class equality compares every field, including the Float money amounts.
 */
data class CreateOrder(

    /**
     * 实付款
     */
    val actualPayMoney: Float,
    /**
     * 买家头像
     */
    val buyerFace: String,
    /**
     * 买家id
     */
    val buyerId: String,
    /**
     * 买家昵称
     */
    val buyerName: String,
    /**
     * 作品封面
     */
    val imageAddr: String,
    /**
     * 留言
     */
    val leaveMsg: String,
    /**
     * 订单id
     */
    val orderId: String,
    /**
     * 订单编号
     */
    val orderNo: String,
    /**
     * 订单状态
     */
    val orderStatus: Int,
    /**
     * 订单状态名
     */
    val orderStatusName: String,
    /**
     * 金额
     */
    val payableMoney: Float,
    /**
     * 货单总价
     */
    val proPrice : Float,
    val productId: Int,
    /**
     * 货号
     */
    val productIpNO: String,
    val productName: String,
    val productNum: Int,
    /**
     * 单价
     */
    val productUnitPrice: Float,
    /**
     * 卖家头像
     */
    val sellerFace: String,
    /**
     * 卖家id
     */
    val sellerId: Int,
    /**
     * 卖家昵称
     */
    val sellerName: String,

    /**
     * 小计
     */
    val subtotal : Float,
    val tranMode : Int,
    val tranModeName : String,
    /**
     * 运费
     */
    val transferFee : Float,
    /**
     * 是否包邮 0邮费为0，1邮费不为0
     */
    val isTransfer : Int

): Serializable
