/*
 * Shows a paged three-column grid of PropertyBean items, filtered by one or two integer categories
 * from the fragment arguments, and passes a tapped item to the host ProductApplyActivity.
 * lazyFetchData attaches the adapter and calls reLoadData. reLoadData fetches page 1 and replaces
 * the list, and pull-to-refresh takes the same path. Reaching the list end calls
 * loadMoreProductData, which requests currentLoadPage + 1 and appends the rows. Both loaders save
 * the page number the server reports.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.ProductApplyAdapter
import com.norsaro.cpytrade.bean.PropertyBean
import com.norsaro.cpytrade.model.impl.ProperRecordModel
import com.norsaro.cpytrade.ui.me.ProductApplyActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.GridItemDecoration
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.widget.MultipleStatusView

class ProductApplyListFragment :
    BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        @JvmStatic
        fun newInstance(satusOne: Int, satusTwo: Int?) =
            ProductApplyListFragment().apply {
                // STATUSONE is always stored, but STATUSTWO only when a value is given, so null
                // leaves the key out while -1 is stored as -1.
                arguments = Bundle().apply {
                    putInt(STATUSONE, satusOne)
                    if (satusTwo != null){
                        putInt(STATUSTWO,satusTwo)
                    }
                }
            }

        const val STATUSONE = "statusOne"
        const val STATUSTWO = "statusTwo"
    }

    /**
     * Holds the last page number the server reported, and load-more asks for the next one; after a
     * reply with pager 2, the next request asks for page 3.
     */
    var currentLoadPage: Int = 1
    val mAdapter = ProductApplyAdapter(null)

    override fun getContentLayout(): Int = R.layout.fragment_regis_list

    override fun getStatusView(): MultipleStatusView? = view?.findViewById(R.id.wg_status)

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initSetContentBefore() {
    }

    override fun initWidget() {
        view?.findViewById<RecyclerView>(R.id.wg_recycle)?.layoutManager =
            GridLayoutManager(this.context, 3)
        view?.findViewById<RecyclerView>(R.id.wg_recycle)
            ?.addItemDecoration(GridItemDecoration(SizeUtils.dp2px(12f),3))
        AdapterUtis.initRecyAdapter(mAdapter, context!!)
        AdapterUtis.initHeadRefresh(view!!.findViewById(R.id.wg_refresh), context!!)
    }

    override fun bindEvent() {
        // The cast requires this fragment to be hosted in ProductApplyActivity; the PropertyBean
        // of the tapped row goes to setCallFinish.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            (activity as ProductApplyActivity).setCallFinish(mAdapter.data[i] as PropertyBean)
        }
        mAdapter.setOnLoadMoreListener({
            // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when
            // arguments is null.
            loadMoreProductData(arguments?.getInt(STATUSONE) ?: -1,arguments?.getInt(STATUSTWO) ?: -1)
        }, view?.findViewById(R.id.wg_recycle))
        view?.findViewById<SmartRefreshLayout>(R.id.wg_refresh)?.setOnRefreshListener {
            reLoadData()
        }
    }

    override fun lazyFetchData() {
        // The status view stays in the loading state until onSuccess calls showContent or
        // onFailure calls showError.
        showLoading("加载中...")
        view?.findViewById<RecyclerView>(R.id.wg_recycle)?.adapter = mAdapter
        reLoadData()
    }


    /**
     * Always requests page 1, so it serves both the first load and pull-to-refresh; on success it
     * replaces all rows instead of appending.
     */
    private fun getProductData(categoty: Int,categotyTwo: Int) {
        ProperRecordModel.getInstance()
            .getProRecordList(this.context!!,1,categoty,categotyTwo, object :
                BasePagerObserver<ArrayList<PropertyBean>>(context!!) {
                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    LogUtils.d(errorMsg)
                    // finishRefresh(false) ends the pull-to-refresh animation as failed before the
                    // error view is shown.
                    view?.findViewById<SmartRefreshLayout>(R.id.wg_refresh)?.finishRefresh(false)
                    showError()
                }

                override fun onSuccess(result: ArrayList<PropertyBean>?, pager: Int) {
                    mAdapter.setNewData(result)
                    this@ProductApplyListFragment.currentLoadPage = pager
                    view?.findViewById<SmartRefreshLayout>(R.id.wg_refresh)?.finishRefresh()
                    showContent()
                }
            })
    }

    /**
     * Requests the page after currentLoadPage; the reply ends, completes or fails the adapter's
     * load-more footer.
     */
    private fun loadMoreProductData(categoty: Int,categotyTwo: Int) {
        ProperRecordModel.getInstance()
            .getProRecordList(this.context!!,currentLoadPage + 1, categoty,categotyTwo, object :
                BasePagerObserver<ArrayList<PropertyBean>>(context!!) {
                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    mAdapter.loadMoreFail()
                }

                override fun onSuccess(result: ArrayList<PropertyBean>?, pager: Int) {
                    // An empty page means there is no more data, so loadMoreEnd stops further
                    // load-more calls; otherwise the rows are appended and the footer is reset for
                    // the next page.
                    if (result!!.isEmpty()){
                        mAdapter.loadMoreEnd()
                    }else {
                        mAdapter.addData(result)
                        mAdapter.loadMoreComplete()
                    }
                    this@ProductApplyListFragment.currentLoadPage = pager
                }
            })
    }

    override fun reLoadData() {
        getProductData(arguments?.getInt(STATUSONE) ?: -1,arguments?.getInt(STATUSTWO) ?: -1)
    }
}
