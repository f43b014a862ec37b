/*
 * Loads one member's profile and fan counts through UserModel and handles following and
 * unfollowing that member, passing results to the attached view. getAccountInfoData only displays
 * the fetched info, while refreshInfoData both displays it and asks the view to save it. Failures
 * are shown through showInfo, except for the fan-count request, whose errors are dropped. Follow
 * and unfollow use DialogObserver rather than BaseObserver.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.FanNumBean
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.PersonDescContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class PersonDescPresenter(val context: Context) : BasePresenter<PersonDescContract.View>(), PersonDescContract.Presenter {
    override fun onCreate() {
    }

    override fun getFanNumData(memberId: Int) {
        UserModel.instance.getFanNum(context, memberId, object : BaseObserver<FanNumBean>(context){

            override fun onSuccess(result: FanNumBean?) {
                mView?.loadFanNumData(result)
            }

            // The view receives no callback when the fan-count request fails.
            override fun onFailure(e: Throwable?, msg: String?, code: Int) {
            }
        })
    }

    override fun getAccountInfoData(memberId: Int) {
        UserModel.instance.getUserInfo(context, memberId, object : BaseObserver<UserInfo>(context){
            override fun onSuccess(result: UserInfo?) {
                mView?.loadUserInfo(result);
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * Display comes first and saving second, and both receive the same, possibly null, result. A
     * failure shows the fixed text 'error refreshing user data' instead of the server message.
     */
    override fun refreshInfoData(memberId: Int) {
        UserModel.instance.refreshUserData(context, memberId, object : BaseObserver<UserInfo>(context){
            override fun onSuccess(result: UserInfo?) {
                mView?.loadUserInfo(result);
                mView?.saveUserInfo(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo("刷新用户数据异常")
            }
        })
    }

    /**
     * Success calls followSuc with no arguments. The server message reaches the view only on
     * failure.
     */
    override fun attentionUser(memberId: Int) {
        UserModel.instance.followUser(context, memberId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                    mView?.followSuc();
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun unFollowUser(memberId: Int) {
        UserModel.instance.unFollowUser(context, memberId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.unFollowSuc();
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {}
}
