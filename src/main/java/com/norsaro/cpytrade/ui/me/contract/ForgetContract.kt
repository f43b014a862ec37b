/*
 * Declares password reset by email or by phone. A code is requested with an image code, which
 * getVerCodeStr supplies, and the password is then updated with the code. The view receives code
 * success, update success, or the image URL.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.selnora.common.base.IBaseContract

interface ForgetContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getEmailCode(email: String, imageCode: String)

        fun getPhoneCode(phone: String, imageCode: String)

        fun updatePwdBySms(phone: String, code: String, pass: String)

        fun updatePwdByEmail(email: String, code: String, pass: String)

        fun getVerCodeStr()
    }

    interface View : IBaseContract.View {
        fun loadCodeSuc()

        fun LoadUpPwdSuc()
        fun loadTuCodeView(url: String?)
    }
}
