/*
 * Pairs a presenter that loads or refreshes a member's info and fan counts and follows or
 * unfollows that member, with a view that shows or saves the info and reports each outcome.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.FanNumBean
import com.norsaro.cpytrade.bean.UserInfo
import com.selnora.common.base.IBaseContract

interface PersonDescContract {
    interface Presenter : IBaseContract.Presenter<View> {
        /**
         * memberId defaults to -1 on three methods, and overrides inherit it, so
         * getAccountInfoData() sends -1.
         */
        fun getAccountInfoData(memberId: Int = -1)
        fun refreshInfoData(memberId: Int = -1)
        fun attentionUser(memberId: Int)
        fun unFollowUser(memberId: Int)
        fun getFanNumData(memberId: Int = -1)
    }

    interface View : IBaseContract.View {
        fun loadUserInfo(data: UserInfo?)
        fun saveUserInfo(data: UserInfo?)
        fun unFollowSuc()
        fun followSuc()
        fun loadFanNumData(fanNumBean: FanNumBean?)
    }
}
