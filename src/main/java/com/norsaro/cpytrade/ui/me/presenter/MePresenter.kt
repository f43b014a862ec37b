/*
 * Feeds the profile screen with the wallet balance from WalletModel and user data from UserModel,
 * forwarding each result to the view.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.model.impl.WalletModel
import com.norsaro.cpytrade.ui.me.contract.MeContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver

class MePresenter(val context: Context): BasePresenter<MeContract.View>(), MeContract.Presenter {

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun getWalletMoney() {
        WalletModel.getInstance().getWalletMoney(context, object : BaseObserver<WalletMoney>(context){
            override fun onSuccess(result: WalletMoney?) {
                mView?.loadWalletMoeny(result)
            }

            // Wallet failures are not passed to the view.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

        })
    }

    override fun getUserInfo() {
        // Passes -1, and on failure shows a fixed message instead of the server's errorMsg.
        UserModel.getInstance().getUserInfo(context,-1,object : BaseObserver<UserInfo>(context){
            override fun onSuccess(result: UserInfo?) {
                mView?.loadUserData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo("获取用户数据异常")
            }
        })
    }

    override fun refreshUserData() {
        // Unlike getUserInfo, this shows the fresh data first and then stores it through
        // saveUserData. Its failure goes to loadUserFaile rather than to showInfo.
        UserModel.getInstance().refreshUserData(context,-1,object :BaseObserver<UserInfo>(context){
            override fun onSuccess(result: UserInfo?) {
                mView?.loadUserData(result)
                UserModel.getInstance().saveUserData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadUserFaile()
            }
        })
    }
}
