/*
 * Holds one trade order's buyer, seller, product, payment and status fields as an immutable
 * Serializable value, with the order status codes kept as companion constants.
 */
package com.norsaro.cpytrade.bean

import java.io.Serializable

data class OrderBean (
        val actualPayMoney: Float,
        val buyerFace: String,
        val buyerId: Int,
        val buyerName: String,
        val imageAddr: String,
        val orderId: Int,
        val orderNo: String,
        val orderStatus: Int,
        val orderStatusName: String,
        val productId:Int,
        val productIpNO: String,
        val productName: String,
        val productNum: Int,
        val productUnitPrice: Float,
        val sellerFace: String,
        val orderCreateTime: String,
        val sellerId: Int,
        val sellerName: String,
        val tranMode: Int,
        val isComment: Int,
        val canMoney: Float,
        val tranModeName: String) : Serializable{
    @JvmName("isCommentFun") fun isComment() = isComment
    /**
     * The status codes run from 1 to 7; as non-const vals, Java callers read them through
     * Companion getters.
     */
    companion object {
        /**
         * @param ORDER_WAIT_PAY            待付款
         * @param ORDER_WAIT_TRANS          待发货
         * @param ORDER_WAIT_SURE           待确认（已发货）
         * @param ORDER_SUC                 订单完成
         * @param ORDER_CANCEL              已取消
         * @param ORDER_REFUNDING           退款中
         * @param ORDER_REFUND              已退款
         */
        val ORDER_WAIT_PAY = 1
        val ORDER_WAIT_TRANS = 2
        val ORDER_WAIT_SURE = 3
        val ORDER_SUC = 4
        val ORDER_CANCEL = 5
        val ORDER_REFUNDING = 6
        val ORDER_REFUND = 7
    }
}
