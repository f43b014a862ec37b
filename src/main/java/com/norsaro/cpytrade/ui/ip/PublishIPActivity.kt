/*
 * Screen for publishing a trade, opened through launcher with an optional work id and a value
 * stored under INTENT_LANKID. It loads activity_publish_ip, sets the title, and has no presenter
 * or event handling.
 */
package com.norsaro.cpytrade.ui.ip

import android.content.Context
import android.content.Intent

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.selnora.common.base.IBaseContract

/**
 * <p>发布IP</p>
 */
class PublishIPActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    companion object {
        const val INTENT_WORKID = "workId"
        const val INTENT_LANKID = "lankId"
        /**
         * Callers may leave out both arguments. workId then defaults to null and lankId to 0, and
         * both are put on the intent under the keys above.
         */
        fun launcher(fromActivity: Context, workId: Int? = null , lankId: Int = 0) {
            val intent = Intent(fromActivity, PublishIPActivity::class.java)
            intent.putExtra(INTENT_WORKID, workId)
            intent.putExtra(INTENT_LANKID, lankId)
            fromActivity.startActivity(intent)
        }
    }

    override fun getContentId(): Int {
        return  R.layout.activity_publish_ip
    }

    /**
     * Returns null, so no presenter is created for this screen.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
            topLayout.setTitle("发布交易")
    }

    override fun bindEvent() {
    }


}
