/*
 * Shows the feedback screen, with no presenter. It inflates its layout, titles the top bar and
 * binds no events. Other screens open it through the launcher, which starts it with no extras.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.selnora.common.base.IBaseContract

class SuggestActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int {
        return R.layout.activity_suggest
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        getTopLayout().setTitle("意见反馈")
    }

    override fun bindEvent() {

    }

    companion object {

        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, SuggestActivity::class.java))
        }
    }
}
