/*
 * Binds a phone number in two calls: getCode requests an SMS code for the number with the fixed
 * type value 4, and bindPhone then submits the number together with the code through bindMobile.
 * Each call reports only success to the view and ignores the returned string. Both report failures
 * through showInfo with the server's message.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.contract.BindPhoneEndContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver

class BindPhoneEndPresenter(val context: Context) : BasePresenter<BindPhoneEndContract.View>(), BindPhoneEndContract.Presenter {
    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun getCode(phone: String) {
        // This passes the same fixed type value 4 that BindAccountPresenter uses for its phone
        // code request, but it calls sendPhoneCode, which takes no image code.
        AccountModel.getInstance().sendPhoneCode(context, phone, 4, object : BaseObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadSendCodeSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }


    override fun bindPhone(phone: String, code: String) {
        // The phone sent here should match the one used in getCode, since the code was issued for
        // that number.
        AccountModel.getInstance().bindMobile(context, phone, code, object : BaseObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.loadBindPhoneSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }


}
