/*
 * Defines the view and presenter pair for paged order lists filtered by order type and status.
 * getOrderList answers through loadOrderData, getMoreOrderList appends through loadMoreOrderData
 * or reports through loadMoreFaile, and getCategoryData feeds loadCategoryData. The per-order
 * actions take an order id, and deleteOrder's position returns in deleteOrderSuc.
 */
package com.norsaro.cpytrade.ui.order.constract

import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.Sort
import com.selnora.common.base.IBaseContract

interface OrderListConstract {
    interface View : IBaseContract.View {
        fun loadOrderData(data: ArrayList<OrderBean>?)
        fun loadCategoryData(data: ArrayList<Sort>?)
        fun loadMoreOrderData(data: ArrayList<OrderBean>?)
        fun refreshData()
        fun deleteOrderSuc(postition : Int)
        fun loadMoreFaile()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getOrderList(orderType: Int, orderStatus: Int)
        fun getMoreOrderList(orderType: Int, orderStatus: Int)
        fun getCategoryData()

        fun confirmDeal(orderId: Int)
        fun confirmTransfer(orderId: Int)
        /**
         * Unlike the detail contract, the list contract adds a transfer reminder next to
         * tradeRemind.
         */
        fun transferRemind(orderId: Int)
        fun confirmRefund(orderId: Int)
        fun cancelRefund(orderId: Int)
        fun cancelOrder(orderId: Int)
        fun tradeRemind(orderId: Int)
        fun deleteOrder(orderId: Int,position: Int)
    }
}
