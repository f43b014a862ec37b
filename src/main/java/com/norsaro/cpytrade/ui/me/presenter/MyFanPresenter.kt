/*
 * Manages a user's fan list and follow list, plus follow and unfollow toggles, and passes
 * UserModel results to the attached view. The first-page loaders request page 1 and the load-more
 * methods request currentPager + 1, and each success stores the page reported by the pager
 * observer. One currentPager serves both lists, so a load-more continues from whichever list was
 * loaded last. Follow and unfollow hand the tapped CheckBox back unchanged to whichever view
 * callback they invoke.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox

import com.norsaro.cpytrade.bean.Fan
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.MyFanContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver

class MyFanPresenter(val context: Context) : BasePresenter<MyFanContract.View>(), MyFanContract.Presenter {

    /**
     * Page reported by the most recent successful fan or follow request. For example, after
     * getFollowList reports page 1, getMoreFanList asks for page 2.
     */
    private var currentPager = 1

    override fun onCreate() {

    }

    override fun getFanList(userId: Int) {
        UserModel.instance.getFanList(context, userId, 1, object : BasePagerObserver<ArrayList<Fan>>(context) {
            override fun onSuccess(result: ArrayList<Fan>?, currentPage: Int) {
                mView?.loadUserData(result)
                currentPager = currentPage
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showError()
            }

        })
    }

    override fun getMoreFanList(userId: Int) {
        UserModel.instance.getFanList(context, userId, currentPager + 1, object : BasePagerObserver<ArrayList<Fan>>(context) {
            override fun onSuccess(result: ArrayList<Fan>?, currentPage: Int) {
                // An empty page makes the view receive loadMoreEnd instead of more rows, yet
                // currentPager still takes the reported page.
                if (!result!!.isEmpty()) {
                    mView?.loadMoreData(result)
                } else {
                    mView?.loadMoreEnd()
                }
                currentPager = currentPage
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }

        })
    }

    override fun getMoreFollowList(userId: Int) {
        UserModel.instance.getFollowList(context, userId, currentPager + 1, object : BasePagerObserver<ArrayList<Fan>>(context) {
            override fun onSuccess(result: ArrayList<Fan>?, currentPage: Int) {
                if (!result!!.isEmpty()) {
                    mView?.loadMoreData(result)
                } else {
                    mView?.loadMoreEnd()
                }
                currentPager = currentPage
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }

        })
    }

    override fun getFollowList(userId: Int) {
        UserModel.instance.getFollowList(context, userId, 1, object : BasePagerObserver<ArrayList<Fan>>(context) {
            override fun onSuccess(result: ArrayList<Fan>?, currentPage: Int) {
                mView?.loadUserData(result)
                currentPager = currentPage
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showError()
            }

        })
    }

    /**
     * Success calls followSuc with the text 'follow succeeded'. Failure calls the opposite
     * callback, unFollowSuc, with 'operation failed'. The same CheckBox is passed in both cases.
     */
    override fun followAction(userId: Int, view: CheckBox) {
        UserModel.instance.followUser(context, userId, object : BaseObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.followSuc("关注成功",view);
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.unFollowSuc("操作失败",view);
            }

        })
    }

    /**
     * This mirrors followAction. Success reports unFollowSuc with 'unfollowed', and failure
     * reports followSuc with 'operation failed'.
     */
    override fun unFollowAction(userId: Int, view: CheckBox) {
        UserModel.instance.unFollowUser(context, userId, object : BaseObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.unFollowSuc("取消关注",view);
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.followSuc("操作失败",view);
            }

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }
}
