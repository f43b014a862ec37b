/*
 * Declares a company bank verification flow. The presenter reads the user's verification info and
 * requests a bank verify code from company, identity and account details, then submits an amount
 * with a verify code. The view receives the AuthBean, a String result, submit success, or a
 * failure.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.AuthBean
import com.selnora.common.base.IBaseContract

interface CompayBankCertContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getUserVertifyInfo()
        fun getComPanyBankVerifyCode(
            companyName: String,
            creditcode: String,
            realname: String,
            idNo: String,
            accountNo: String,
            accountName: String,
            cardPlace: String
        )

        fun submitBankVerify(amount: String, verifyCode: String)
    }

    interface View : IBaseContract.View {
        fun loadUserVeriInfo(info: AuthBean?)
        fun getBankBillSuc(info: String)
        fun submitCertSuc()
        /**
         * Unlike the other failure callbacks in these contracts, this one carries an Int code with
         * the message, so the view can branch on the code.
         */
        fun loadApiFaile(code: Int, info: String);
    }
}
