/*
 * Declares every login path. The presenter offers a code login, with sendCode needing an image
 * code from getVerCodeStr, a password login, and WeChat, Weibo and QQ logins, started from an
 * Activity through otherLoginApi. It can also register a push token and fetch user data by token.
 * The view receives success, a failure with a code, a redirect to account binding, or the user
 * data to save.
 */
package com.norsaro.cpytrade.ui.me.contract

import android.app.Activity
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.UserInfo
import com.tsy.sdk.social.PlatformType
import com.selnora.common.base.IBaseContract

interface LoginContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun sendCode(account: String, ivCode: String)
        fun loginByVerifyCode(account: String, code: String)
        fun passLoginApi(phone: String, pass: String)
        fun getVerCodeStr()
        fun wechatLogin(code: String)
        fun wbLogin(token: String, uid: String)
        fun qqLogin(token: String, openId: String)
        fun otherLoginApi(activity: Activity, plarm: PlatformType)
        /**
         * token is nullable while rid is not.
         */
        fun registerJpush(token: String?, rid: String)
        fun getUserDataByToken()
    }

    interface View : IBaseContract.View {
        fun loadCodeSuc()
        fun loadTuCodeView(url: String?)
        fun loginFaile(code: Int, msg: String?)
        fun goBindAccount(login: Login?)
        fun showLoginSuc(login: Login?)
        fun saveUserData(userData: UserInfo?)
    }
}
