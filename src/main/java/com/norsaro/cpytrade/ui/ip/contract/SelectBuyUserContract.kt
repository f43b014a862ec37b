/*
 * Declares the presenter and view pair for choosing a buyer from offers. The presenter loads a
 * first page and further pages of BuyerOfferOV rows by id and model, then submits the chosen id.
 */
package com.norsaro.cpytrade.ui.ip.contract

import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.selnora.common.base.IBaseContract

interface SelectBuyUserContract {

    interface Presenter : IBaseContract.Presenter<View> {
        fun getBuyUserData(id: Int, model: Int)
        fun getMoreUserData(id: Int, model: Int)
        fun submitSelectBuy(chooseID: Int, model: Int)
    }

    interface View : IBaseContract.View {
        fun loadBuyUserData(data: ArrayList<BuyerOfferOV>?)
        fun loadMoreBuyUserData(data: ArrayList<BuyerOfferOV>?)
        fun loadMoreFaile()
        fun chooseBuySuc()
    }

}
