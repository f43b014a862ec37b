/*
 * Manages the user's bank cards. getBankListApi fetches the cards through WalletModel and gives
 * the list to the view, and unBindBankApi removes one card using the trader password and the
 * card's member id. A failed list load shows either the no-network state or a general error, while
 * a failed unbind shows the server message. The presenter keeps no state of its own.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.me.contract.BankManageContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.HttpResultCode

class BankManagePresenter(val context: Context) : BasePresenter<BankManageContract.View>(), BankManageContract.Presenter {

    override fun unBindBankApi(traderPassword: String, memberBankId: Int) {
        // The model expects the id as a string, so for example 42 is sent as "42". The returned
        // string is ignored and only success is reported.
        WalletModel.getInstance().unBindBank(context, traderPassword, memberBankId.toString(), object : BaseObserver<String>(context) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

            override fun onSuccess(result: String?) {
                mView?.loadUnbindBanSuc()
            }

        })
    }

    override fun getBankListApi() {
        WalletModel.getInstance().getBankByUser(context, object : BaseObserver<ArrayList<Bank>>(context) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The no-network case is chosen only for HttpResultCode.NET_NO_USE; every other
                // code shows the error view.
                if (code == HttpResultCode.NET_NO_USE) {
                    mView?.showNotNet()
                } else {
                    mView?.showError()
                }
            }

            override fun onSuccess(result: ArrayList<Bank>?) {
                // The list is passed through as received, and a null list reaches the view
                // unchanged.
                mView?.loadBankData(result)
            }

        })
    }

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
