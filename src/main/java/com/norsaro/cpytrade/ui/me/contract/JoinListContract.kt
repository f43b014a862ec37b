/*
 * Pairs a presenter that lists PartBean entries by type, dealType and status, first load and
 * further pages, and creates an order, with a view that receives the lists, a load-more failure,
 * or a nullable CreateOrder.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.PartBean
import com.selnora.common.base.IBaseContract

interface JoinListContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getListData(type: Int, dealType: Int, status: Int)
        fun getLoadMoreListData(type: Int, dealType: Int, status: Int)
        /**
         * num is nullable and type defaults to 1; by Kotlin rules an override inherits that
         * default and cannot declare its own, so createOrder(5, null) passes type 1.
         */
        fun createOrder(id: Int, num: Int?, type: Int = 1)
    }

    interface View : IBaseContract.View {
        fun loadListData(data: ArrayList<PartBean>?)
        fun loadMoreListData(data: ArrayList<PartBean>?)
        fun loadMoreFaile()
        fun orderCreateSuc(data: CreateOrder?)
    }
}
