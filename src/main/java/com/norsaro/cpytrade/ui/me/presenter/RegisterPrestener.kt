/*
 * Supports a registration screen. It fetches an image verification code, sends an email or SMS
 * code, and submits a personal or company registration through AccountModel, passing each outcome
 * to the attached view. Code requests report loadCodeSucView, and register calls report
 * loadRegisterSucView. Every failure shows the server message through showInfo. The image code
 * string comes from getVerCodeStr, and the phone path sends it along with its request.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.contract.RegisterContract
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class RegisterPrestener(val context: Context) : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {


    override fun onCreate() {

    }

    override fun sendEmailCode(email: String, imageCode: String) {

        // The StaticConst.EMAILCODE_REGISTER constant is passed as the purpose of the code.
        AccountModel.instance.sendEmailCode(context, email, StaticConst.EMAILCODE_REGISTER, object : BaseObserver<String>(context) {

            override fun onSuccess(result: String?) {
                mView?.loadCodeSucView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun sendPhoneCode(phone: String, imageCode: String) {
        // Argument order is imageCode, then phone, followed by the SMSCODE_REGISTER constant.
        AccountModel.instance.sendPhoneCode2(context, imageCode, phone, StaticConst.SMSCODE_REGISTER, object : BaseObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadCodeSucView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun registerPrivate(registerModel: Int, account: String, code: String, password: String) {
        // This shares registerPrivite with registerCompany, and the only difference is the literal
        // 1 here versus 2 there as the second argument. The observer also gets the text
        // 'registering...'.
        AccountModel.instance.registerPrivite(context, 1, registerModel, account, code, password, object : DialogObserver<Any>(context, "注册中...") {
            override fun onSuccess(result: Any?) {
                mView?.loadRegisterSucView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun registerCompany(registerModel: Int, account: String, code: String, password: String) {
        AccountModel.instance.registerPrivite(context, 2, registerModel, account, code, password, object : DialogObserver<Any>(context, "注册中...") {
            override fun onSuccess(result: Any?) {
                mView?.loadRegisterSucView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getVerCodeStr() {
        // The returned string goes straight to loadTuCodeView, and it may be null.
        AccountModel.instance.getVerifyCodeImage(context, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadTuCodeView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    /**
     * Writes nothing to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {

    }
}
