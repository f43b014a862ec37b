/*
 * Shows a paged list of notice messages loaded through MsgModel, with pull-to-refresh and
 * load-more at the bottom. reLoadData fetches page 1 and replaces the adapter's rows, while
 * getMoreSystemData asks for mCurrentPage + 1 and appends. Both store the page number the observer
 * reports in mCurrentPage, which sets what the next load-more asks for. A failed first page
 * switches the status view to a no-network or error state, but a failed later page only marks the
 * adapter's load-more as failed.
 */
package com.norsaro.cpytrade.ui.msg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.NoticeMsgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.NoticeMsg
import com.norsaro.cpytrade.model.impl.MsgModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_notice_msg.*

class NoticeMsgActivity: BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // Page number from the last successful response; after page 3 arrives, load-more requests page
    // 4.
    var mCurrentPage = 1
    // Starts with null data; rows arrive through setNewData for page 1 and addData for later
    // pages.
    val mAdapter = NoticeMsgAdapter(null)

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun getContentId(): Int {
        return R.layout.activity_notice_msg
    }

    // No presenter is used; this screen calls MsgModel directly.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>?  = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the first-page load during data init.
        reLoadData()
    }

    override fun initWidget() {
        topLayout.setTitle("通知消息")
        // The loading state stays until getSystemData calls showContent, showNotNet or showError.
        showLoading("加载中..")
        AdapterUtis.initRecyAdapter(mAdapter,this)
        AdapterUtis.initHeadRefresh(wg_refresh,this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        // Called when the list reaches its end; getMoreSystemData answers with loadMoreComplete,
        // loadMoreEnd or loadMoreFail.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                getMoreSystemData()
            }
        },wg_recycle)
        // Pull-down restarts from page 1 instead of refetching the current page.
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }
    }

    override fun reLoadData() {
        getSystemData()
    }


    private fun getSystemData(){
        // Always requests page 1, and on success the whole list is replaced, which drops pages
        // appended by earlier load-more calls.
        MsgModel.getInstance().getNoticeMsgData(this,1,object : BasePagerObserver<ArrayList<NoticeMsg>>(this){
            override fun onSuccess(result: ArrayList<NoticeMsg>?, pager: Int) {
                mAdapter.setNewData(result)
                // finishRefresh is called in both outcomes so the refresh header stops.
                wg_refresh.finishRefresh()
                showContent()
                // Usually 1 here; this becomes the base for the next load-more.
                mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                wg_refresh.finishRefresh()
                // NET_NO_USE gets the no-network view; every other code gets the generic error
                // view.
                if (code == HttpResultCode.NET_NO_USE){
                    showNotNet()
                }else{
                    showError()
                }
            }
        })
    }


    private fun getMoreSystemData(){
        // mCurrentPage changes only on success, so after a failure the same page number is
        // requested again.
        MsgModel.getInstance().getNoticeMsgData(this,mCurrentPage+1,object : BasePagerObserver<ArrayList<NoticeMsg>>(this){
            override fun onSuccess(result: ArrayList<NoticeMsg>?, pager: Int) {
                // an empty page means there is nothing more to load
                if (result == null || result.isEmpty()){
                    // A null result is handled the same way as an empty page.
                    mAdapter.loadMoreEnd()
                }else{
                    // The page is copied into a mutable list before it is appended.
                    mAdapter.addData(result!!.toMutableList())
                    mAdapter.loadMoreComplete()
                }
                // Also runs for an empty page, so mCurrentPage follows whatever pager value is
                // returned.
                mCurrentPage = pager


            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Rows already shown stay, and mCurrentPage is unchanged.
                mAdapter.loadMoreFail()
            }
        })
    }

    companion object{
        /**
         * Opens this screen from the given activity with no extras.
         */
        fun launcher(fromActivity: Activity){
            fromActivity.startActivity(Intent(fromActivity,NoticeMsgActivity::class.java))
        }

    }

}
