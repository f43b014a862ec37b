/*
 * Declares sign-up. The presenter sends a phone or email code, each with an image code from
 * getVerCodeStr, and registers a private or company account with the same four arguments. The view
 * receives code success, the image URL, or registration success.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.selnora.common.base.IBaseContract

interface RegisterContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun sendPhoneCode(phone: String, imageCode: String)
        fun sendEmailCode(email: String, imageCode: String)
        fun registerPrivate(registerModel: Int, account: String, code: String, password: String)
        fun registerCompany(registerModel: Int, account: String, code: String, password: String)
        fun getVerCodeStr()
    }

    interface View : IBaseContract.View {
        fun loadCodeSucView()
        fun loadTuCodeView(url: String?)
        fun loadRegisterSucView()
    }
}
