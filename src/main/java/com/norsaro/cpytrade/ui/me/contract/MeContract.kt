/*
 * Pairs a presenter that loads or refreshes user info and reads the wallet balance, with a view
 * that shows the data in VIP or non-VIP form, or reports a load failure.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WalletMoney
import com.selnora.common.base.IBaseContract

interface MeContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getUserInfo()
        fun refreshUserData()
        fun getWalletMoney()
    }

    interface View : IBaseContract.View {
        fun loadUserData(data: UserInfo?)
        fun loadUserFaile()
        /**
         * showVipData and showNotVipData share one nullable UserInfo type, so the presenter
         * chooses which one to call.
         */
        fun showVipData(data: UserInfo?)
        fun showNotVipData(data: UserInfo?)
        fun loadWalletMoeny(data: WalletMoney?)
    }
}
