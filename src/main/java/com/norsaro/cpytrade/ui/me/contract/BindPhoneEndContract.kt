/*
 * Pairs sending a code to a phone number and binding that number with the code, with one success
 * callback for each step.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.selnora.common.base.IBaseContract

interface BindPhoneEndContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getCode(phone: String)
        fun bindPhone(phone: String, code: String)
    }

    interface View : IBaseContract.View {
        fun loadSendCodeSuc()
        fun loadBindPhoneSuc()
    }
}
