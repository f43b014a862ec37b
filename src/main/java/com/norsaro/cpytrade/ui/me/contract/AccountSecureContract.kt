/*
 * Declares the presenter requests and view callbacks for an account-security screen, where
 * IBaseContract.Presenter's type parameter ties the presenter to the View declared beside it.
 * Third-party accounts are identified by PlatformType values. The presenter takes an Activity from
 * the caller for platform login, and the view receives nullable AccountStatus and UserInfo
 * results.
 */
package com.norsaro.cpytrade.ui.me.contract

import android.app.Activity
import com.norsaro.cpytrade.bean.AccountStatus
import com.norsaro.cpytrade.bean.UserInfo
import com.tsy.sdk.social.PlatformType
import com.selnora.common.base.IBaseContract

interface AccountSecureContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getAccountStatus()
        fun unbindPlarm(plarmIndex: Int)
        fun goPlarmLogin(plarm: PlatformType, activity: Activity)
        fun getUserInfo(memberId: Int)
        /*
         * 绑定三方帐号
         * */
        fun wechatLogin(code: String)

        fun wbLogin(token: String, uid: String)

        fun qqLogin(token: String, openId: String)
    }

    interface View : IBaseContract.View {
        fun loadAccountStatus(data: AccountStatus?)
        fun unbindSuc(plarm: PlatformType)
        fun bindSuc(plarm: PlatformType)
        fun loadUserInfo(data: UserInfo?)
    }

}
