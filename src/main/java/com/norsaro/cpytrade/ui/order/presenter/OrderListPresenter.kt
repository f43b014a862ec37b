/*
 * Drives the order list screen: it loads the categories from getBuyOrSellCategory, fetches the
 * first page of orders, fetches later pages and forwards order actions to OrderModel. Each reply
 * reaches the view through the inherited nullable mView. Paging state lives in currentPage, which
 * changes only when a page load succeeds, and then takes the page number reported by the
 * BasePagerObserver. getOrderList should run before getMoreOrderList so that the next page follows
 * the one shown. Actions that change an order ask the view to refreshData, while deleteOrder hands
 * back the list position instead.
 */
package com.norsaro.cpytrade.ui.order.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.order.constract.OrderListConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.http.HttpResultCode

/**
 * 我的订单页面
 */
class OrderListPresenter(val context: Context) : BasePresenter<OrderListConstract.View>(), OrderListConstract.Presenter {
    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Page number of the last page loaded successfully, starting at 1. For example, a first load
     * reporting pager 1 makes getMoreOrderList request page 2, and a reply reporting 2 moves this
     * to 2. A failed load leaves it unchanged, so a retry asks for the same page again.
     */
    var currentPage = 1

    /**
     * A failure is swallowed, so the view gets no call and keeps whatever categories it already
     * has.
     */
    override fun getCategoryData() {
        IPDataModel.getInstance().getBuyOrSellCategory(context, object : BaseObserver<ArrayList<Sort>>(context){

            override fun onSuccess(result: ArrayList<Sort>?) {
                mView?.loadCategoryData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

        })
    }

    /**
     * Always requests page 1 whatever currentPage holds, so once its reply succeeds, paging
     * restarts from the number that reply reports.
     */
    override fun getOrderList(orderType: Int,orderStatus:Int) {
        OrderModel.getInstance().getOrderList(context,orderType,orderStatus, 1,
                object : BasePagerObserver<ArrayList<OrderBean>>(context) {

                    override fun onSuccess(result: ArrayList<OrderBean>?,pager:Int) {
                        mView?.loadOrderData(result)
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // The NET_NO_USE code selects the no-network state, and any other failure
                        // code shows the generic error state.
                        if (code==HttpResultCode.NET_NO_USE){
                            mView?.showNotNet()
                        }else{
                            mView?.showError()
                        }
                    }

                })
    }

    /**
     * Requests the page after currentPage and sends the reply to loadMoreOrderData instead of
     * loadOrderData. If no first load has succeeded yet, currentPage is still 1 and page 2 is
     * requested.
     */
    override fun getMoreOrderList(orderType: Int,orderStatus:Int) {
        OrderModel.getInstance().getOrderList(context,orderType,orderStatus, currentPage+1,
                object : BasePagerObserver<ArrayList<OrderBean>>(context) {

                    override fun onSuccess(result: ArrayList<OrderBean>?,pager:Int) {
                        mView?.loadMoreOrderData(result)
                        currentPage = pager
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // Unlike the first-page load, this path does not tell the failure code or
                        // message apart.
                        mView?.loadMoreFaile()
                    }
                })
    }

    override fun cancelOrder(orderId:Int) {
        OrderModel.getInstance().cancelOrder(context, orderId, object:DialogObserver<String>(context){

            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun cancelRefund(orderId:Int) {
        OrderModel.getInstance().cancelRefund(context, orderId, object:DialogObserver<String>(context){

            override fun onSuccess(result: String?) {
                mView?.refreshData()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun confirmRefund(orderId:Int) {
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
     * position is only carried through to deleteOrderSuc, and the list is not reloaded.
     */
    override fun deleteOrder(orderId:Int,position:Int) {
        OrderModel.getInstance().deleteOrder(context, orderId, object:DialogObserver<String>(context){

            override fun onSuccess(result: String?) {
                mView?.deleteOrderSuc(position)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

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

    override fun tradeRemind(orderId: Int) {
        OrderModel.getInstance().tradeRemind(context, orderId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                // A fixed confirmation text is shown and the server's result is ignored, unlike in
                // transferRemind.
                mView?.showInfo("提醒交易成功")
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun transferRemind(orderId: Int) {
        OrderModel.getInstance().transferRemind(context,orderId,object:DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                // Shows the server's result string directly, even when it is null.
                mView?.showInfo(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }
}
