/*
 * Drives the ordinary withdrawal screen through WalletModel: it loads the withdrawal rate info and
 * the user's bank cards for the form, then submits the chosen bank, amount and password. Each call
 * is independent and asynchronous, and its result is pushed to the attached view when it arrives,
 * with failures shown as the error message.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.WithRate
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.me.contract.WithDrawContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

import java.util.ArrayList

class WithDrawPresenter(val context: Context) : BasePresenter<WithDrawContract.View>(), WithDrawContract.Presenter {

    override fun getRateInfo() {
        WalletModel.instance.getWithRateInfo(context,object : BaseObserver<WithRate>(context){
            override fun onSuccess(result: WithRate?) {
                // Rate info is handed over exactly as received and may be null, so loadRateInfo
                // must accept a missing value.
                mView?.loadRateInfo(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getBankBuyList() {
        WalletModel.instance.getBankByUser(context,object : BaseObserver<ArrayList<Bank>>(context){

            override fun onSuccess(result: ArrayList<Bank>?) {
                mView?.loadBankData(result!!)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun submitWithDraw(bank: String, money: String, pass: String) {
        // Unlike the two loaders, the submit uses DialogObserver instead of BaseObserver, and on
        // success only loadWithDrawSuc is signalled; the returned string is not used.
        WalletModel.instance.withDrawMoney(context,bank,money,pass,object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.loadWithDrawSuc()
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
