/*
 * Shows a paged list of comment messages with pull-to-refresh and load-more, titled and filtered
 * by the title and type extras of the launching intent. initWidget sets up the refresh header and
 * the adapter, initData fetches page 1, and bindEvent sends pull-to-refresh back to page 1 and
 * end-of-list scrolling to the next page. Both fetches go through MsgModel.getMsgComment and share
 * mCurrentPage, which each successful response sets from the pager value the observer reports. No
 * presenter is used, and the loading, content and error states are shown through the status view.
 */
package com.norsaro.cpytrade.ui.msg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CommentMsgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.MsgComment
import com.norsaro.cpytrade.model.impl.MsgModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.widget.MultipleStatusView

class CommentMsgActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    val mAdapter = CommentMsgAdapter(null)

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        reLoadData()
    }


    override fun initWidget() {
        val title = intent.getStringExtra(INTENT_TITLE)
        getTopLayout().setTitle(title)
        // The loading state stays up until the first request ends in showContent on success or
        // showError on failure.
        showLoading("加载中..")

        AdapterUtis.initHeadRefresh(findViewById<SmartRefreshLayout>(R.id.wg_refresh), this)
        AdapterUtis.initRecyAdapter(mAdapter, this)
        findViewById<RecyclerView>(R.id.wg_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.wg_recycle).adapter = mAdapter
    }

    override fun bindEvent() {
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The type is read from the intent on every request and falls back to 0 if the
                // extra is absent, while launcher writes 1 by default.
                getMoreCommentData(intent.getIntExtra(INTENT_TYPE,0))
            }
        }, findViewById(R.id.wg_recycle))

        findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                reLoadData()
            }
        })
    }

    /**
     * Holds the page number last reported by the server; load-more asks for mCurrentPage + 1, so
     * after page 2 arrives the next scroll requests page 3.
     */
    var mCurrentPage = 1
    override fun reLoadData() {
        getCommentData(intent.getIntExtra(INTENT_TYPE,0))
    }

    /**
     * 加载第一页评论消息
     */
    private fun getCommentData(type :Int){
        MsgModel.getInstance().getMsgComment(this,type, 1, object : BasePagerObserver<ArrayList<MsgComment>>(this) {
            override fun onSuccess(result: ArrayList<MsgComment>?, pager: Int) {
                // setNewData replaces the whole list, so a pull-to-refresh drops every page loaded
                // before.
                mAdapter?.setNewData(result)
                showContent()
                this@CommentMsgActivity.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
                this@CommentMsgActivity.mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showError()
                // Passing false ends the refresh header as failed, so it stops spinning even when
                // the request errors.
                this@CommentMsgActivity.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh(false)
            }
        })
    }

    private fun getMoreCommentData(type: Int) {
        MsgModel.getInstance().getMsgComment(this, type, mCurrentPage + 1, object : BasePagerObserver<ArrayList<MsgComment>>(this) {
            override fun onSuccess(result: ArrayList<MsgComment>?, pager: Int) {
                // A null or empty page calls loadMoreEnd, so the adapter stops asking for further
                // pages.
                if (result == null || result.isEmpty()) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.addData(result!!)
                    mAdapter.loadMoreComplete()
                }
                // The page number is stored even when the result was empty.
                this@CommentMsgActivity.mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mAdapter.loadMoreFail()
            }
        })
    }

    override fun getStatusView(): MultipleStatusView {
        return findViewById(R.id.wg_status)
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_comment_msg
    }

    companion object {
        const val INTENT_TITLE = "title"
        const val INTENT_TYPE = "type"

        /**
         * When callers omit type it is 1.
         */
        fun launcher(fromActivity: Activity,title :String,type :Int = 1) {
            val intent = Intent(fromActivity, CommentMsgActivity::class.java)
            intent.putExtra(INTENT_TITLE,title)
            intent.putExtra(INTENT_TYPE,type)
            fromActivity.startActivity(intent)
        }
    }
}
