/*
 * Declares fan and follow lists for a userId, each with a first load and further pages, and follow
 * or unfollow actions. The view receives Fan lists, end-of-list and failure signals, and action
 * results.
 */
package com.norsaro.cpytrade.ui.me.contract

import android.widget.CheckBox
import com.norsaro.cpytrade.bean.Fan
import com.selnora.common.base.IBaseContract

interface MyFanContract {

    interface Presenter : IBaseContract.Presenter<View> {
        fun getFanList(userId: Int)
        fun getMoreFanList(userId: Int)
        fun getFollowList(userId: Int)
        fun getMoreFollowList(userId: Int)
        /**
         * The CheckBox is a parameter here and on followSuc and unFollowSuc, so a result can be
         * tied to the widget that was passed in.
         */
        fun followAction(userId: Int, view: CheckBox)
        fun unFollowAction(userId: Int, view: CheckBox)//取消关注
    }

    interface View : IBaseContract.View {
        fun loadUserData(data: ArrayList<Fan>?)
        fun loadMoreData(data: ArrayList<Fan>?)
        fun loadMoreEnd()
        fun followSuc(info: String, view: CheckBox)
        fun unFollowSuc(info: String, view: CheckBox)
        fun loadMoreFaile()
    }
}
