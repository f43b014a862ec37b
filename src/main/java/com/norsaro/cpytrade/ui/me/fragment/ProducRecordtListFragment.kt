/*
 * Lists property history records for the type passed in arguments. Pages are fetched straight from
 * ProperRecordModel, and there is no presenter. The currentPager field links the two requests. A
 * refresh always asks for page 1, and load-more asks for currentPager+1. Each successful response
 * then overwrites currentPager with the page the server reports. Tapping a record opens
 * ProductRecordDescActivity with that record's workId.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.ProductRecordAdapter
import com.norsaro.cpytrade.bean.PropertyHistory
import com.norsaro.cpytrade.model.impl.ProperRecordModel
import com.norsaro.cpytrade.ui.me.ProductRecordActivity
import com.norsaro.cpytrade.ui.me.ProductRecordDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.fragment_produc_recordt_list.*

/**
 * 产权历史列表
 */
class ProducRecordtListFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // This holds the last page number the server reported, not a local counter. For example, a
    // refresh that reports pager 1 makes the next load-more ask for page 2. If that response
    // reports 2, the following request asks for page 3.
    private var currentPager: Int = 1

    override fun lazyFetchData() {
        showLoading("加载中...")
        // The adapter is attached here, just before the first load, instead of in initWidget.
        wg_recycle.adapter = mAdapter
        reLoadData()
    }

    // Returns null because no presenter is used. Requests go through ProperRecordModel in
    // getRecordList and getLoadMoreData.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>?  = null

    companion object {
        const val IPMODEL_TYPE = "type"

        @JvmStatic
        fun newInstance(type:Int) =
            ProducRecordtListFragment().apply {
                arguments = Bundle().apply {
                    putInt(IPMODEL_TYPE, type)
                }
            }
    }

    override fun getStatusView(): MultipleStatusView? = wg_status

    /**
     * recyclerView的adapter
     */
    val mAdapter: ProductRecordAdapter = ProductRecordAdapter(null)

    /**
     * 初始化视图
     */
    override fun initWidget() {
        // context!! throws if the fragment is not attached to a context when widgets are
        // initialised.
        AdapterUtis.initHeadRefresh(wg_refresh,context!!)
        wg_recycle.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f),false))
        AdapterUtis.initRecyAdapter(mAdapter, context!!)

    }

    override fun initSetContentBefore() {

    }

    /**
     * 绑定事件
     */
    override fun bindEvent() {

        // The host activity must be a ProductRecordActivity, or this cast throws a
        // ClassCastException.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ProductRecordDescActivity.launcher(activity as ProductRecordActivity,
                mAdapter.data[position].workId)
        }

        mAdapter.setOnLoadMoreListener({
            getLoadMoreData()
        }, wg_recycle)

        wg_refresh.setOnRefreshListener {
            reLoadData()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * 请求记录列表接口
     */
    private fun getRecordList(){
        // Always asks for page 1 and replaces the whole list. A failure stops the refresh
        // animation and shows the error view.
        ProperRecordModel.getInstance().getProRecordHistoryList(context!!,
            1,
            arguments!!.getInt(IPMODEL_TYPE,-1), object : BasePagerObserver<ArrayList<PropertyHistory>>(context!!){
                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {  wg_refresh.finishRefresh(); showError() }
                override fun onSuccess(result: ArrayList<PropertyHistory>?, pager: Int) {
                    mAdapter.setNewData(result)
                    // Resets paging from the response, so load-more continues after the page just
                    // loaded.
                    currentPager = pager
                    wg_refresh.finishRefresh()
                    showContent()
                }
            })
    }

    /**
     * 获取更多数据
     */
    private fun getLoadMoreData(){
        // Asks for the page after the last one the server reported.
        ProperRecordModel.getInstance().getProRecordHistoryList(context!!,
            currentPager+1,
            arguments!!.getInt(IPMODEL_TYPE,-1), object : BasePagerObserver<ArrayList<PropertyHistory>>(context!!) {
                override fun onSuccess(result: ArrayList<PropertyHistory>?, pager: Int) {
                    // The result must be non-null. An empty page ends load-more, and currentPager
                    // is still updated from the response.
                    if (result!!.isEmpty()) mAdapter.loadMoreEnd() else {
                        mAdapter.addData(result!!)
                        mAdapter.loadMoreComplete()
                    }
                    currentPager = pager
                }
                // A failure leaves currentPager unchanged, so the next load-more asks for the same
                // page again.
                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) { mAdapter.loadMoreFail() }
            })
    }



    // Both the lazy first fetch and pull-to-refresh come here, so both restart from page 1.
    override fun reLoadData() { getRecordList() }

    override fun getContentLayout(): Int = R.layout.fragment_produc_recordt_list

}
