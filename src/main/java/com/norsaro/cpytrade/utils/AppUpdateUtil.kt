/*
 * Starts the Bugly SDK with the configured id and asks its Beta module to check for an app
 * upgrade.
 */
package com.norsaro.cpytrade.utils

import android.content.Context

import com.norsaro.cpytrade.utils.constant.Config
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

object AppUpdateUtil {
    fun init(context: Context){
        Bugly.init(context, Config.BUGLYID, false)

    }

    fun checkUpdate(){
        Beta.checkUpgrade(true,false)
    }
}
