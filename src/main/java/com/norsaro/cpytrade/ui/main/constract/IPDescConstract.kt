/*
 * Defines the view and presenter pair for the detail page of a single item. Presenter calls take
 * numeric ids, and view callbacks receive nullable beans or strings, so view implementations must
 * handle null data.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.IpDescBean
import com.selnora.common.base.IBaseContract

interface IPDescConstract {
    interface View : IBaseContract.View {
        fun loadIpDescData(data: IpDescBean?)
        fun loadRefreshIPData(data: IpDescBean?)
        fun loadCollect(type: Int)
        fun loadOfferPriceSuc(price : String?)
        fun showOpenVipDialog()
        fun orderCreateSuc(data: CreateOrder?)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getIpDescData(landmarkId: Int)
        fun refreshIpData(landmarkId: Int)
        fun collectAction(id: Int, actionType: Int)
        fun actionLike(isLike: Boolean, id: Int)
        fun offerPrice(tranModel: Int, id: Int?, price: Float)
        /**
         * When type is omitted it defaults to 1; an overriding implementation inherits this
         * default and cannot declare its own.
         */
        fun createOrder(id: Int, num: Int?, type : Int = 1)
    }
}
