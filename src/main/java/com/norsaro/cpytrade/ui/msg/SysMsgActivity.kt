/*
 * Shows a paged list of system notices from MsgModel, with pull-to-refresh and bottom load-more.
 * reLoadData loads page 1 and replaces the list, while getMoreSystemData requests mCurrentPage + 1
 * and appends the rows. Each success saves the page number reported by the observer in
 * mCurrentPage, so the next load-more follows on from it. A failed first page switches the status
 * view to no-network or error, while a failed later page only sets the adapter's load-more footer
 * to failed.
 */
package com.norsaro.cpytrade.ui.msg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.SysMsgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.SystemNotice
import com.norsaro.cpytrade.model.impl.MsgModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_sys_msg.*

class SysMsgActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Last page number the server reported; with 2 stored, load-more asks for page 3.
    var mCurrentPage = 1
    // Holds null data until the first setNewData call.
    val mAdapter = SysMsgAdapter(null)

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun getContentId(): Int {
        return R.layout.activity_sys_msg
    }

    // No presenter is used; requests go straight to MsgModel.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>?  = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Begins loading page 1 during data init.
        reLoadData()
    }

    override fun initWidget() {
        topLayout.setTitle("系统公告")
        // The loading view is replaced only when getSystemData succeeds or fails.
        showLoading("加载中..")
        AdapterUtis.initRecyAdapter(mAdapter,this)
        AdapterUtis.initHeadRefresh(wg_refresh,this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        // Triggered at the end of the list; getMoreSystemData reports back with loadMoreComplete,
        // loadMoreEnd or loadMoreFail.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                getMoreSystemData()
            }
        },wg_recycle)
        // A pull-down refresh always starts again at page 1.
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }
    }

    override fun reLoadData() {
        getSystemData()
    }


    private fun getSystemData(){
        // Page 1 replaces every row, including any appended by earlier load-more calls.
        MsgModel.getInstance().getSystemNoticeData(this,1,object : BasePagerObserver<ArrayList<SystemNotice>>(this){
            override fun onSuccess(result: ArrayList<SystemNotice>?, pager: Int) {
                mAdapter.setNewData(result)
                // Called in both outcomes so the refresh header stops.
                wg_refresh.finishRefresh()
                showContent()
                // Normally 1; load-more then requests the page after this.
                mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                wg_refresh.finishRefresh()
                // NET_NO_USE shows the no-network view; any other code shows the error view.
                if (code == HttpResultCode.NET_NO_USE){
                    showNotNet()
                }else{
                    showError()
                }
            }
        })
    }


    private fun getMoreSystemData(){
        // mCurrentPage moves only on success, so a failed request is retried with the same page
        // number.
        MsgModel.getInstance().getSystemNoticeData(this,mCurrentPage+1,object : BasePagerObserver<ArrayList<SystemNotice>>(this){
            override fun onSuccess(result: ArrayList<SystemNotice>?, pager: Int) {
                // an empty page means there is nothing more to load
                if (result == null || result.isEmpty()){
                    // A null list counts as an empty page and ends loading.
                    mAdapter.loadMoreEnd()
                }else{
                    // The returned list is appended as it is, without copying.
                    mAdapter.addData(result)
                    mAdapter.loadMoreComplete()
                }
                // Set even when the page was empty.
                mCurrentPage = pager


            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Keeps the rows already shown and leaves mCurrentPage as it was.
                mAdapter.loadMoreFail()
            }

        })
    }

    companion object{
        /**
         * Opens this screen from the given activity with no extras.
         */
        fun launcher(fromActivity: Activity){
            fromActivity.startActivity(Intent(fromActivity,SysMsgActivity::class.java))
        }

    }


}
