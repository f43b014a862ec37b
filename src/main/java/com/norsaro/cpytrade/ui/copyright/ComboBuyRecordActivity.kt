package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.BuyComboRecordAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.UseComboRecord
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.layout_list_common.*

class ComboBuyRecordActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // The adapter starts with no rows. The first page replaces its data, and each later page is
    // appended to it.
    val mAdapter by lazy { BuyComboRecordAdapter(null) }
    // Holds the page number the server last reported, not the page number that was asked for.
    // Load-more always requests one past this value.
    var mCurrentPage: Int = 1

    override fun getStatusView() = findViewById<MultipleStatusView>(R.id.wg_status)

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        showLoading("加载中...")
        getRecordData()
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initWidget() {
        topLayout.setTitle("明细")
        AdapterUtis.initHeadRefresh(wg_refresh, this)
        AdapterUtis.initRecyAdapter(mAdapter, this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        mAdapter.setOnLoadMoreListener({
            loadMoreRecordData()
        }, wg_recycle)
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }
    }

    private fun getRecordData() {
        // The page is fixed at 1, so a refresh throws away the rows already shown and resets
        // paging.
        CopyrightModel.getInstance().getUseComboRecord(this,1,object : BasePagerObserver<ArrayList<UseComboRecord>>(this@ComboBuyRecordActivity){
            override fun onSuccess(result: ArrayList<UseComboRecord>?, pager: Int) {
                // Only a non-null empty list shows the empty view. The refresh indicator still has
                // to be stopped before the early return.
                if (result != null && result.isEmpty()){
                    showEmpty()
                    wg_refresh.finishRefresh()
                    return
                }
                // If page 1 comes back with pager 1, the next load-more asks for page 2.
                mCurrentPage = pager
                mAdapter.setNewData(result)
                wg_refresh.finishRefresh()
                showContent()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                wg_refresh.finishRefresh()
                showError()
            }
        })
    }

    override fun reLoadData() {
        getRecordData()
    }
    private fun loadMoreRecordData() {
        // If this call fails, mCurrentPage is left as it was, so the next scroll asks for the same
        // page again.
        CopyrightModel.getInstance().getUseComboRecord(this,mCurrentPage+1,object : BasePagerObserver<ArrayList<UseComboRecord>>(this@ComboBuyRecordActivity){
            override fun onSuccess(result: ArrayList<UseComboRecord>?, pager: Int) {
                // A non-null empty page means there is nothing more to load, so the adapter stops
                // offering load-more.
                if (result != null && result.isEmpty()){
                      mAdapter.loadMoreEnd()
                    return
                }
                // Taking the server's page number keeps the count in step even if a page is
                // skipped or repeated.
                mCurrentPage = pager
                mAdapter.addData(result)
                mAdapter.loadMoreComplete()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mAdapter.loadMoreFail()
            }
        })
    }


    override fun getContentId() = R.layout.layout_list_common

    companion object {
        /**
         * A null context starts nothing, because of the safe call.
         */
        fun launcher(fromActivity: Context?) {
            val intent = Intent(fromActivity, ComboBuyRecordActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }
}
