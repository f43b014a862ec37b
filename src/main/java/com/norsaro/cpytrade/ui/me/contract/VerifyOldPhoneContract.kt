/*
 * Pairs requesting a code for the current phone and submitting it, with one success callback for
 * each step.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.selnora.common.base.IBaseContract

interface VerifyOldPhoneContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getCode()
        fun unitePhone(code: String)
    }

    interface View : IBaseContract.View {
        fun loadSendCodeSuc()
        fun loadUnitePhoneSuc()
    }
}
