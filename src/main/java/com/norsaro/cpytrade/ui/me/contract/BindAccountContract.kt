/*
 * Declares how a third-party login is tied to an account: the presenter binds an existing account,
 * or binds and registers a new one, after a code is sent by mail or by phone. Sending by phone
 * needs an image code that comes from getVerCodeStr. The view receives code outcomes, the image
 * URL, a nullable Login and a prompt to choose an account type.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.Login
import com.selnora.common.base.IBaseContract

interface BindAccountContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun bindAccountApi(account: String, code: String, type: Int, openid: String)
        /**
         * All nine arguments are non-null, so a caller with no value for a text field must still
         * pass a String.
         */
        fun bindAndRegister(
            registerType: Int,
            registerMode: Int,
            account: String,
            nickname: String,
            code: String,
            type: Int,
            openid: String,
            headimgurl: String,
            sex: Int
        )

        fun getVerCodeStr()
        fun sendMailCode(mail: String)
        fun sendPhoneCode(phone: String, imageCode: String)
    }

    interface View : IBaseContract.View {
        fun loadCoeSuc()
        fun loadCodeFaile(err: String)
        fun loadTuCodeView(url: String?)
        fun loadLoginSuc(login: Login?)
        fun loadSelectAccountType()
    }
}
