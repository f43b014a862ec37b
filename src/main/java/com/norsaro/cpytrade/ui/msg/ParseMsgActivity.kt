/*
 * Shows a titled list screen with a pull-to-refresh header and a recycler bound to
 * ParseMsgAdapter. It has no presenter, no data request and no listeners, so nothing in this class
 * fills the list or handles a refresh.
 */
package com.norsaro.cpytrade.ui.msg

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.ParseMsgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.base.IBaseContract
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_parse_msg.*

class ParseMsgActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {


    // Created with null data, and no code in this class adds items to it.
    val mAdapter = ParseMsgAdapter(null)

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun getContentId(): Int {
        return R.layout.activity_parse_msg
    }

    // No presenter is used by this screen.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null


    override fun initWidget() {
        topLayout.setTitle("点赞消息")
        wg_recycle.layoutManager = LinearLayoutManager(this)
        AdapterUtis.initRecyAdapter(mAdapter,this)
        AdapterUtis.initHeadRefresh(wg_refresh,this)
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {


    }


    companion object{
        /**
         * Opens this screen from the given activity with no extras.
         */
        fun launcher(fromActivity: Activity){
            fromActivity.startActivity(Intent(fromActivity,ParseMsgActivity::class.java))
        }
    }

}
