/*
 * Shows a paged, pull-to-refresh list of assessment items for one status, which comes from the
 * fragment arguments. Lazy fetch and pull-to-refresh both go through reLoadData, which requests
 * page 1 and replaces the adapter data. The adapter's load-more listener requests currentPage plus
 * one and appends the results. currentPage is shared state, set from the page number in each
 * successful response, so it drives the next load-more request. Tapping an item opens its detail
 * screen by id.
 */
package com.norsaro.cpytrade.ui.worksassess.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.AssessListDataAdapter
import com.norsaro.cpytrade.bean.AsseItem
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.ui.worksassess.AssessDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.BasePagerObserver

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_right_list.*

class Assess02ListFragment: BaseFragment<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>(), IBaseContract.View {
    companion object {
        /**
         * The argument key for the status; a missing value is read as 0.
         */
        const val DATA_STATUS = "status"
        @JvmStatic
        fun newInstance(status: Int): Assess02ListFragment {
            return Assess02ListFragment().apply {
                arguments = Bundle().apply {
                    putInt(DATA_STATUS, status)
                }
            }
        }
    }
    // The page last reported by the server. For example, if the first load reports 1, load-more
    // asks for 2; if that reports 2, the next request asks for 3.
    var currentPage :Int = 1
    // Starts with no data; setNewData and addData fill it later.
    val  mAdapter = AssessListDataAdapter(null)

    // Shows the loading text, then loads exactly as a refresh does.
    override fun lazyFetchData() {
        showLoading("加载中...")
        reLoadData()
    }
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }
    override fun initSetContentBefore() {

    }

    override fun initWidget() {
        AdapterUtis.initRecyAdapter(mAdapter, context)
        AdapterUtis.initHeadRefresh(wg_refresh,context)
        wg_recyle.layoutManager = LinearLayoutManager(context)
        wg_recyle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f), true))
        wg_recyle.adapter = mAdapter
        wg_refresh.setOnRefreshListener {
            reLoadData()
        }
        // Fires when wg_recyle scrolls near the end. Without arguments, no request is made and the
        // load-more state is never finished.
        mAdapter?.setOnLoadMoreListener({
            if (arguments!=null){
                var status = arguments!!.getInt(DATA_STATUS,0)
                getListDataMore(status,currentPage)
            }
        }, wg_recyle)
    }

    override fun bindEvent() {
        // The cast relies on the adapter holding only AsseItem objects, which is what both load
        // paths put there.
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val item = adapter.data.get(i) as AsseItem
            AssessDescActivity.launcher(context,item.id)
        }
    }

    override fun reLoadData() {
        super.reLoadData()
        if (arguments!=null){
            var status = arguments!!.getInt(DATA_STATUS,0)
            getListData(status)
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_right_list
    }


    private fun getListData(status: Int){
        // Always requests page 1. It needs an attached fragment, because context!! throws
        // otherwise.
        AssessModel.getInstance().getWorksAssessLis(context!!,status,1,object :BasePagerObserver<ArrayList<AsseItem>>(context!!){
            override fun onSuccess(result: ArrayList<AsseItem>?, pager: Int) {
                // Takes the page number from the response instead of assuming 1.
                currentPage = pager
                mAdapter.setNewData(result)
                showContent()
                wg_refresh.finishRefresh()
            }

            // Shows the error state and finishes the refresh indicator.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showError()
                wg_refresh.finishRefresh()
            }

        })
    }

    private fun getListDataMore(status: Int,page:Int){
        // Requests the page after the one last reported.
        AssessModel.getInstance().getWorksAssessLis(context!!,status,page+1,object :BasePagerObserver<ArrayList<AsseItem>>(context!!){
            override fun onSuccess(result: ArrayList<AsseItem>?, pager: Int) {
                currentPage = pager
                // An empty list ends load-more. A null result takes the else branch: loading is
                // marked complete, but no rows are added.
                if (result != null && result.isEmpty()){
                    mAdapter.loadMoreEnd()
                }else{
                    mAdapter.loadMoreComplete()
                    result?.let { mAdapter.addData(result) }
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // currentPage is left unchanged, so a retry asks for the same page again.
                mAdapter.loadMoreFail()
            }
        })
    }



}
