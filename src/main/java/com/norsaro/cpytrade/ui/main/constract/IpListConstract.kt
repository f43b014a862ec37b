/*
 * Defines the view and presenter pair shared by several item lists. The presenter has a first-page
 * and a more-page request for the main list, a member's list and a marked-filter list. These all
 * report to one view through loadIpListData or loadFaile for the first page, and loadMoreData,
 * loadMoreFaile or loadMoreEnd for later pages.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.MarkParams
import com.selnora.common.base.IBaseContract

interface IpListConstract {

    interface View : IBaseContract.View {
        fun loadMoreData(pBean : ArrayList<IPBean>?)
        fun loadMoreFaile()
        fun loadMoreEnd()
        fun loadIpListData(ipBean : ArrayList<IPBean>?)
        fun loadFaile()
        fun loadCollect(type: Int)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getMainIpList(type: Int)
        fun getMainIPMoreList(type: Int)
        /**
         * memberId defaults to null when omitted, in both this method and the matching more-page
         * method.
         */
        fun getPersonIPList(type: Int, memberId: Int? = null)
        fun getPersonIPMoreList(type: Int, memberId: Int? = null)
        fun getIpMarkMoreList(params: MarkParams?, type: Int)
        fun getIpMarkList(params: MarkParams?, type: Int)
        fun collectAction(id: Int, actionType: Int)
    }
}
