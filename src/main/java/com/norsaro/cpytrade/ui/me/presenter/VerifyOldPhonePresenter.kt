/*
 * Drives the old-phone verification screen: getCode asks AccountModel to send a code, and
 * unitePhone submits the code the user typed, with both calls passing the same type value 1. Each
 * answer goes back to the attached view, success to a dedicated callback and failure as the
 * server's error message through showInfo.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.contract.VerifyOldPhoneContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class VerifyOldPhonePresenter(val context: Context) : BasePresenter<VerifyOldPhoneContract.View>(), VerifyOldPhoneContract.Presenter {

    override fun getCode() {
        AccountModel.instance.sendUserCode(context, 1, object : BaseObserver<String>(context){
            override fun onSuccess(result: String?) {
                // mView is nullable, so if the view was detached before the response arrives this
                // callback does nothing.
                mView?.loadSendCodeSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun unitePhone(code: String) {
        AccountModel.instance.verifyCode(context, code, 1, object : DialogObserver<String>(context,"验证中..."){
            override fun onSuccess(result: String?) {
                mView?.loadUnitePhoneSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onCreate() {
    }
}
