/*
 * Defines the view and presenter pair for the home fragment. It has five independent presenter
 * requests, each answered by a view loader that receives a nullable list. loadIpReFaile is the
 * only failure callback.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.norsaro.cpytrade.bean.Banner
import com.norsaro.cpytrade.bean.Expone
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.MenuBean
import com.norsaro.cpytrade.bean.TradeHis
import com.selnora.common.base.IBaseContract

interface MainFragmentConstract {

    interface View : IBaseContract.View {
        fun loadBannerData(data : ArrayList<Banner>?)
        fun loadMenuList(data : ArrayList<MenuBean>?)
        fun loadIPRecommed(data : ArrayList<IPBean>?)
        fun loadExponeData(data : ArrayList<Expone>?)
        fun loadTradeHisData(data : ArrayList<TradeHis>?)
        fun loadIpReFaile()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getBannerData()
        fun getIpData()
        fun getMenuList()
        fun getExponeData()
        fun getTradeHisData()
    }

}
