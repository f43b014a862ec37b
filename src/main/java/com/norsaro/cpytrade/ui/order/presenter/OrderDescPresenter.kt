/*
 * Turns actions on one order's detail screen into OrderModel requests and sends each reply back to
 * the attached view. Every method calls the OrderModel singleton with the stored context, the
 * order id and an anonymous observer. On success it updates the view, and on failure it passes the
 * server's errorMsg to showInfo. The only shared state is the inherited mView, reached through
 * safe calls, so a reply that arrives while no view is attached is dropped. The details fetch uses
 * a BaseObserver, and every order action uses a DialogObserver.
 */
package com.norsaro.cpytrade.ui.order.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.order.constract.OrderDescConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

/**
 * 我的订单详情
 */
class OrderDescPresenter(val context: Context) : BasePresenter<OrderDescConstract.View>(), OrderDescConstract.Presenter {
    /**
     * Nothing is set up on creation, and the presenter keeps no state of its own besides the
     * constructor context.
     */
    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * orderId and orderType go to the model unchanged, and a null result is passed to
     * loadOrderDescData as it is, so the view must cope with a missing detail.
     */
    override fun getOrderDescData(orderId: Int, orderType: Int) {
        OrderModel.getInstance().getOrderDesc(context, orderId, orderType, object : BaseObserver<OrderDesc>(context) {

            override fun onSuccess(result: OrderDesc?) {
                mView?.loadOrderDescData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    /**
     * On success the view is told to refreshData instead of patching the shown order, and
     * cancelRefund, confirmRefund, confirmDeal and confirmTransfer follow the same pattern.
     */
    override fun cancelOrder(orderId: Int) {
        OrderModel.getInstance().cancelOrder(context, orderId, object:DialogObserver<String>(context){

            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun cancelRefund(orderId: Int) {
        OrderModel.getInstance().cancelRefund(context, orderId, object:DialogObserver<String>(context){

            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun confirmRefund(orderId: Int) {
        OrderModel.getInstance().confirmRefund(context, orderId, object:DialogObserver<String>(context){

            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    /**
     * position plays no part in the request; it is only captured in the closure and handed back
     * through deleteOrderSuc.
     */
    override fun deleteOrder(orderId: Int, position: Int) {
        OrderModel.getInstance().deleteOrder(context, orderId, object:DialogObserver<String>(context) {

            override fun onSuccess(result: String?) {
                mView?.deleteOrderSuc(position)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    /**
     * Forwards to the model's confirmTrade call.
     */
    override fun confirmDeal(orderId: Int) {
        OrderModel.getInstance().confirmTrade(context, orderId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun confirmTransfer(orderId: Int) {
        OrderModel.getInstance().confirmTransfer(context, orderId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    /**
     * On success a fixed message is shown, the server's result string is ignored, and no refresh
     * is requested.
     */
    override fun tradeRemind(orderId: Int) {
        OrderModel.getInstance().tradeRemind(context, orderId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.showInfo("已提醒买家")
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }
}
