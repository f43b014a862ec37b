/*
 * Builds a deal-message screen with a refresh header and a linear list backed by DealMsgAdapter,
 * which starts with null data. The base activity's top bar is hidden, and bindEvent registers no
 * listeners. launcher starts the screen without any intent extras.
 */
package com.norsaro.cpytrade.ui.msg

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.DealMsgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selnora.common.base.IBaseContract
import com.selnora.common.widget.MultipleStatusView

class DealMsgActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    val mAdapter = DealMsgAdapter(null)

    override fun initWidget() {
        // The base class's top bar is hidden here, whereas the comment screen keeps it and sets a
        // title from the intent.
        getTopLayout().visibility = View.GONE
        AdapterUtis.initRecyAdapter(mAdapter, this)
        AdapterUtis.initHeadRefresh(findViewById<SmartRefreshLayout>(R.id.wg_refresh), this)
        findViewById<RecyclerView>(R.id.wg_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.wg_recycle).adapter = mAdapter
    }

    override fun bindEvent() {

    }

    override fun getStatusView(): MultipleStatusView {
        return findViewById(R.id.wg_status)
    }

    /**
     * Returns null, so this screen runs with no presenter, like CommentMsgActivity.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_deal_msg
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, DealMsgActivity::class.java))
        }
    }
}
