/*
 * Drives company bank verification through UserModel. One call sends the company, person and
 * account details, another submits an amount with a verification code, and a third loads the
 * user's current verification record. Each call runs asynchronously and reports to the attached
 * view, and no state is held between calls.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.CompayBankCertContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

class CompanyBankCertPresenter(val context: Context) : BasePresenter<CompayBankCertContract.View>(), CompayBankCertContract.Presenter {


    override fun getComPanyBankVerifyCode(companyName: String, creditcode: String, realname: String, idNo: String, accountNo: String, accountName: String, cardPlace: String) {
        UserModel.instance.getComPanyBankVerifyCode(context, companyName, creditcode, realname, idNo, accountNo, accountName, cardPlace, object : DialogObserver<String>(context, "处理中...") {
            override fun onSuccess(result: String?) {
                // A null result still counts as success, and the view gets a fixed default message
                // instead.
                mView?.getBankBillSuc(result ?: "银行流水已发送")
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The error code goes to the view along with the message. The message falls back
                // to a fixed text when errorMsg is null.
                mView?.loadApiFaile(code, errorMsg ?: "处理失败,请重试")
            }
        })
    }

    override fun submitBankVerify(amount: String, verifyCode: String) {
        UserModel.instance.submitBankVerify(context, amount, verifyCode, object : DialogObserver<String>(context, "处理中...") {
            override fun onSuccess(result: String?) {
                // The returned string is ignored, so the view learns only that the call succeeded.
                mView?.submitCertSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadApiFaile(code, errorMsg ?: "处理失败,请重试")
            }
        })
    }

    override fun getUserVertifyInfo() {
        UserModel.instance.getAuthDetails(context, object : DialogObserver<AuthBean>(context, "数据获取中...") {
            override fun onSuccess(result: AuthBean?) {
                mView?.loadUserVeriInfo(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
