/*
 * Declares the presenter and view pair for a paged list of IPs filtered by IP status and trade
 * mode. The presenter also handles per-item delete, put-away and sold-out actions. deleteIpAction
 * takes a list index that the view gets back in deleteIPSuc.
 */
package com.norsaro.cpytrade.ui.ip.contract

import com.norsaro.cpytrade.bean.IPBean
import com.selnora.common.base.IBaseContract

interface IpManagerContract {

    interface Presenter : IBaseContract.Presenter<View> {
        fun getIpListData(ipStatu: Int, tranMode: Int)
        fun getMoreIpData(ipStatu: Int, tranMode: Int)
        fun deleteIpAction(id: Int, index: Int)
        fun putawayIPAction(id: Int)
        fun soldoutIPAction(id: Int)
    }

    interface View : IBaseContract.View {
        fun loadIpData(data: ArrayList<IPBean>?)
        fun loadMoreEnd()
        fun loadMoreFaile()
        fun loadMoreIpData(data: ArrayList<IPBean>)
        fun deleteIPSuc(index: Int)
        fun iPActionSuc()
    }

}
