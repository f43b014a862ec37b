/*
 * Drives password reset: it fetches an image captcha, sends a verification code to a phone or
 * email, then submits the new password with that code, handing each result to the view through
 * mView. The phone and email paths differ only in the type number given to AccountModel, 1 for
 * phone and 2 for email. The presenter keeps no state between calls, so the order of captcha, then
 * code, then new password is left to the view.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.contract.ForgetContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class ForgetPresenter(val context: Context) : BasePresenter<ForgetContract.View>(), ForgetContract.Presenter {

    override fun onSaveInstanceState(outState: Bundle?) {}

    override fun getPhoneCode(phone: String, imageCode: String) {
        var type=1
        getCode(phone, imageCode,type)
    }

    override fun getEmailCode(email: String, imageCode: String) {
        var type=2
        getCode(email, imageCode,type)
    }

    override fun updatePwdBySms(phone: String, code: String, pass: String) {
        var type=1
        // DialogObserver shows a progress dialog with the given text while the request runs.
        // Failures go to showInfo with the server's message, and there is no separate failure
        // callback on the view.
        AccountModel.getInstance().updateLoginPwd(context, phone, code, pass, type, object : DialogObserver<Any>(context,"修改中...") {

            override fun onSuccess(result: Any?) {
                mView?.LoadUpPwdSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun updatePwdByEmail(email: String, code: String, pass: String) {
        var type=2
        AccountModel.getInstance().updateLoginPwd(context, email, code, pass, type, object : DialogObserver<Any>(context,"修改中...") {

            override fun onSuccess(result: Any?) {
                mView?.LoadUpPwdSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }



    /**
     * Shared by both code senders, and the image code goes with every request. The returned string
     * is ignored: success only triggers loadCodeSuc.
     */
    private fun getCode(acount: String, imageCode: String,type:Int) {
        AccountModel.getInstance().sendCode(context, acount, imageCode,type, object : BaseObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadCodeSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getVerCodeStr() {
        AccountModel.getInstance().getVerifyCodeImage(context,object : DialogObserver<String>(context) {

            override fun onSuccess(result: String?) {
                mView?.loadTuCodeView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {
    }
}
