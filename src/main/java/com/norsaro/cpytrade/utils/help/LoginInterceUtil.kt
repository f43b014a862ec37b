/*
 * Opens an activity only when AccountModel reports a signed-in user. Otherwise it starts
 * LoginActivity and packs the original intent in as an extra under LOGIN_CARRIER. The boolean
 * result tells the caller which of the two happened.
 */
package com.norsaro.cpytrade.utils.help

import android.content.Context
import android.content.Intent

import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.account.LoginActivity

/**
 * 登陆拦截跳转
 */
object LoginInterceUtil {

    val LOGIN_CARRIER = "INTERCEPTOR_INVOKER"
    val INTENT_ACTION = "action"
    val ACTION_COLLECT = 0
    val ACTION_JOIN = 1
    val ACTION_PRASE = 2
    val ACTION_ADD = 3

    fun goActionWithLogin(context: Context, intent: Intent): Boolean {
        // The flags are added before the login check, so the intent carried to LoginActivity
        // already holds them. With both set, an existing instance of the target in the task is
        // brought to the top and reused rather than stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val loginModel = AccountModel.getInstance()
        if (loginModel.isLogin()) {
            context.startActivity(intent)
            return true
        } else {
            switctLogin(context, intent)
            return false
        }
    }

    private fun switctLogin(context: Context, intentCarrier: Intent) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra(LOGIN_CARRIER, intentCarrier)
        context.startActivity(intent)
    }
}
