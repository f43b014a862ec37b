/*
 * Adds a Bearer Authorization header from the stored login to each request when a login exists,
 * and on a 401 reply clears that login and opens the login screen, still returning the reply to
 * the caller.
 */
package com.norsaro.cpytrade.net.help

import com.norsaro.cpytrade.base.TradeApplication
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.account.LoginActivity

import okhttp3.Interceptor
import okhttp3.Response

class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain?): Response? {
        val login = AccountModel.instance.loginData
        val original = chain?.request()
        val requestBuilder = original?.newBuilder()!!

        //添加token
        login?.let {
            requestBuilder.header("Authorization", "Bearer " + it.access_token)
        }

        val response = chain?.proceed(requestBuilder.build())

        // 401未登录情况处理
        response?.let {
            // The 401 check runs after proceed, so the rejected response itself still reaches the
            // caller.
            if (it.code() == 401) {
                AccountModel.instance.deleteLogin()
                LoginActivity.launcher(TradeApplication.instance)
            }
        }


        return response
    }
}
