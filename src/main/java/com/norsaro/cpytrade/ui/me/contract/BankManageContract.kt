/*
 * Pairs a presenter that lists bank entries and unbinds one by memberBankId with the trader
 * password, with a view that receives a nullable Bank list or an unbind success.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.Bank
import com.selnora.common.base.IBaseContract

interface BankManageContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getBankListApi()
        fun unBindBankApi(traderPassword: String, memberBankId: Int)
    }

    interface View : IBaseContract.View {
        fun loadBankData(data: ArrayList<Bank>?)
        fun loadUnbindBanSuc()
    }
}
