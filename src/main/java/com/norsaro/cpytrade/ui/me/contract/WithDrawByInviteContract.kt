/*
 * Declares withdrawal of invite earnings. The presenter loads bank entries and the account,
 * submits a withdrawal by mode, and saves a payout account. The view receives the account info,
 * the saved binding, and withdrawal success.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.WithMoney
import com.selnora.common.base.IBaseContract

interface WithDrawByInviteContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getBankBuyList()
        fun getAccountInfo()
        fun submitWithDraw(
            withdrawMode: String,
            money: String,
            memberBankId: String = "",
            pass: String
        )

        /**
         * Only type is required, and the other three arguments default to null, so
         * saveUserAmount(1) passes nulls.
         */
        fun saveUserAmount(
            type: Int,
            info: String? = null,
            zfbAccount: String? = null,
            zfbName: String? = null
        )
    }

    /**
     * This View extends WithDrawContract.View, so an implementer must also provide loadBankData,
     * loadRateInfo and loadWithDrawSuc.
     */
    interface View : WithDrawContract.View {
        fun loadAccountInfoView(data: WithMoney?)
        fun loadBindAccountView(type: Int, info: String?)
        fun loadWithSucView()
    }
}
