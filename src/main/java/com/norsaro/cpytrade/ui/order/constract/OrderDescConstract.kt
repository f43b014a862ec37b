/*
 * Defines the view and presenter pair for one order's detail screen. Every presenter action takes
 * the order id. Deletion also carries a list position, which comes back through deleteOrderSuc, so
 * the caller can tell which entry to drop.
 */
package com.norsaro.cpytrade.ui.order.constract

import com.norsaro.cpytrade.bean.OrderDesc
import com.selnora.common.base.IBaseContract

interface OrderDescConstract {
    interface View : IBaseContract.View {
        fun loadOrderDescData(data: OrderDesc?)
        fun refreshData()
        fun deleteOrderSuc(postition: Int)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getOrderDescData(orderId: Int, orderType: Int)
        fun confirmDeal(orderId: Int)
        fun confirmTransfer(orderId: Int)
        fun confirmRefund(orderId: Int)
        fun cancelRefund(orderId: Int)
        fun cancelOrder(orderId: Int)
        fun tradeRemind(orderId: Int)
        fun deleteOrder(orderId: Int, position: Int)
    }
}
