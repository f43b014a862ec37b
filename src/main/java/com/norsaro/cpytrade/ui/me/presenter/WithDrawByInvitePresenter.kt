/*
 * Backs the invite-earnings withdrawal screen by forwarding each view request to WalletModel or
 * AccountModel and routing the asynchronous answer back to the view. The bank cards and invite
 * balance feed the form, saveUserAmount binds a payout account, and submitWithDraw sends the
 * withdrawal with mode, amount, card id and password. Every failure reaches the view as the error
 * message via showInfo.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.WithMoney
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.me.contract.WithDrawByInviteContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

import java.util.ArrayList

class WithDrawByInvitePresenter(val context: Context) : BasePresenter<WithDrawByInviteContract.View>(), WithDrawByInviteContract.Presenter {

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

    override fun submitWithDraw(withdrawMode: String, money: String, memberBankId: String,pass: String) {
        // The password goes first in the model call, ahead of mode, amount and card id, so the
        // argument order here differs from this method's own parameter order.
        AccountModel.instance.applyWithdraw(context,pass,withdrawMode,money,memberBankId,object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.loadWithSucView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun saveUserAmount(type: Int, s: String?, zfbAccount: String?, zfbName: String?) {
        // type is sent to the model in its string form, so 2 becomes "2".
        AccountModel.instance.saveUserAmount(context,type.toString(),s,zfbAccount,zfbName,object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                // The view learns which account was bound: s when it is non-null, otherwise
                // zfbAccount, so with s null and zfbAccount "a" it receives (type, "a"), with type
                // echoed back unchanged.
                mView?.loadBindAccountView(type,s?:zfbAccount)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getAccountInfo() {
        AccountModel.instance.getMoneyByInvite(context,object :DialogObserver<WithMoney>(context){
            override fun onSuccess(result: WithMoney?) {
                mView?.loadAccountInfoView(result)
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
