/*
 * Pairs a presenter that loads Crede items by status, first load and further pages, with a view
 * that receives nullable lists or a load-more failure.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.Crede
import com.selnora.common.base.IBaseContract

interface MyCredesContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getCredesListData(status: Int)
        fun getMoreCredesListData(status: Int)
    }

    interface View : IBaseContract.View {
        fun loadCredesData(data: ArrayList<Crede>?)
        fun loadMoreCredesData(data: ArrayList<Crede>?)
        fun loadMoreFaile()
    }
}
