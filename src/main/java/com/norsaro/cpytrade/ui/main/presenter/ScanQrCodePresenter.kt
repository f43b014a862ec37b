/*
 * Sends a scanned code's sign to the server to log in another session with the current account's
 * access token, then tells the view to scan again or to show the error.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.main.constract.ScanQrCodeConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

class ScanQrCodePresenter(var context: Context?) : BasePresenter<ScanQrCodeConstract.View>(), ScanQrCodeConstract.Presenter {
    override fun scanToLogin(soleSign: String) {
        var loginData = AccountModel.getInstance().getLoginData()
        // If no login data is stored, an empty token is sent and the request still goes out, so
        // the server decides the outcome.
        AccountModel.getInstance().scanToLogin(context, loginData?.access_token ?: "",soleSign, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                // On success scanning resumes, so the next code can be read.
                getMView()?.restartScan()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The server's message is passed to the view as given, and it may be null.
                getMView()?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }
}
