/*
 * Pairs a presenter that loads bank entries and rate info and submits a withdrawal with a
 * password, with a view that receives those results.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.WithRate
import com.selnora.common.base.IBaseContract

interface WithDrawContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getBankBuyList()
        fun getRateInfo()
        fun submitWithDraw(bank: String, money: String, pass: String)
    }

    interface View : IBaseContract.View {
        /**
         * The list is non-null here, unlike BankManageContract's nullable version.
         */
        fun loadBankData(data: ArrayList<Bank>)
        fun loadRateInfo(data: WithRate?)
        fun loadWithDrawSuc()
    }
}
