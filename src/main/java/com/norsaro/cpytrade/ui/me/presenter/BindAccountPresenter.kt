/*
 * Links a third-party identity (type plus openid) to an account verified by a mail or SMS code.
 * The phone route also sends an image code, and getVerCodeStr passes the model's image string to
 * the view through loadTuCodeView. bindAccountApi either completes a login or, when the server
 * marks the result with isAccount == 1, asks the view to choose an account type. bindAndRegister
 * then always ends in loadLoginSuc. Code-sending failures go to loadCodeFaile, and the other
 * failures go to showInfo.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.contract.BindAccountContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

class BindAccountPresenter(val context: Context) : BasePresenter<BindAccountContract.View>(), BindAccountContract.Presenter {

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun sendMailCode(mail: String) {
        // The mail code request passes the fixed type value 2, while the phone path below uses 4.
        AccountModel.getInstance().sendEmailCode(context, mail, 2, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadCoeSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A null error message is replaced with a fixed fallback text, so loadCodeFaile
                // always receives a non-null String.
                mView?.loadCodeFaile(errorMsg ?: "未知错误")
            }
        })
    }

    override fun sendPhoneCode(phone: String, imageCode: String) {
        // sendPhoneCode2 takes imageCode before phone, which is the reverse of this method's
        // parameter order.
        AccountModel.getInstance().sendPhoneCode2(context, imageCode, phone, 4, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadCoeSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadCodeFaile(errorMsg ?: "未知错误")
            }

        })
    }

    override fun bindAccountApi(account: String, code: String, type: Int, openid: String) {
        AccountModel.getInstance().bindThirdAccount(context, account, code, type, openid, object : DialogObserver<Login>(context) {
            override fun onSuccess(result: Login?) {
                // If result.isAccount is 1, the view is asked to choose an account type. Any other
                // value, or a null result, goes to loadLoginSuc with that result, which may be
                // null.
                if (result != null && result.isAccount == 1) {
                    mView?.loadSelectAccountType()
                } else {
                    mView?.loadLoginSuc(result)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun bindAndRegister(registerType: Int, registerMode: Int, account: String, nickname: String, code: String, type: Int, openid: String, headimgurl: String, sex: Int) {
        // All nine values are forwarded in the same order. Success always counts as a login,
        // without checking isAccount.
        AccountModel.getInstance().bindThirdRegister(context, registerType, registerMode, account, nickname, code, type, openid, headimgurl, sex, object : DialogObserver<Login>(context) {
            override fun onSuccess(result: Login?) {
                mView?.loadLoginSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getVerCodeStr() {
        // The image string is passed to the view as received, including null.
        AccountModel.getInstance().getVerifyCodeImage(context, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadTuCodeView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

}
