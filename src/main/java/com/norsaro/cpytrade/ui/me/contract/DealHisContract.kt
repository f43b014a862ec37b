/*
 * Pairs a presenter that loads trade history filtered by time, tradeType and status, first load
 * and further pages, and fetches the filter options, with a view that receives the lists, the
 * options or a load-more failure.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.DealHisCatogry
import com.norsaro.cpytrade.bean.DealTradeHis
import com.selnora.common.base.IBaseContract

interface DealHisContract {
    interface Presenter : IBaseContract.Presenter<View> {
        /**
         * Each of the three filters may be passed as null, and getDealHisMoreData takes the same
         * three.
         */
        fun getDealHisData(time: String?, tradeType: Int?, status: Int?)
        fun getDealHisMoreData(time: String?, tradeType: Int?, status: Int?)
        fun getSelectData()
    }

    interface View : IBaseContract.View {
        fun loadDealHisData(data: ArrayList<DealTradeHis>?)
        fun loadDealMoreData(data: ArrayList<DealTradeHis>?)
        /**
         * Unlike the list callbacks, the options arrive as a non-null DealHisCatogry.
         */
        fun loadSelectData(data: DealHisCatogry)
        fun loadMoreFaile()
    }
}
