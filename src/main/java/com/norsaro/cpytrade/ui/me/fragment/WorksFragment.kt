/*
 * Lists works for one id in a two-column grid with pull-to-refresh and load-more paging. The id
 * comes from the "id" argument, or -1 when it is absent, and is passed to
 * WorkDepPresenter.getWorkList on both refresh and load-more. The presenter answers through
 * loadWorkData for a fresh list, or through loadMoreData or loadMoreFaile for further pages. The
 * first lazy load shows a loading state, and loadWorkData switches the status view back to content
 * and ends the refresh. Tapping an item opens WorkDescActivity with that item's id.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.WorkListAdapter
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.ui.me.contract.WorkDepContract
import com.norsaro.cpytrade.ui.me.presenter.WorkDepPresenter
import com.norsaro.cpytrade.ui.me.works.WorkDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.selnora.common.base.BaseFragment
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.fragment_hot_ip.*

class WorksFragment : BaseFragment<WorkDepContract.Presenter, WorkDepContract.View>(),
    WorkDepContract.View {

    override fun getContentLayout(): Int = R.layout.fragment_hot_ip

    companion object {
        @JvmStatic
        fun newInstance(mId:Int): WorksFragment{
            val fragment = WorksFragment()
            val bundle = Bundle()
            // Read back under the same key in bindEvent and reLoadData.
            bundle.putInt("id", mId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initSetContentBefore() {
    }

    // context!! requires the fragment to be attached when the presenter is created.
    override fun initPresenter(): WorkDepContract.Presenter = WorkDepPresenter(context!!)

    override fun initWidget() {
        wg_referesh.setRefreshHeader(ClassicsHeader(context))
        wg_hot_recycle.layoutManager = GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false)
        AdapterUtis.initHeadRefresh(wg_referesh,context!!)
        AdapterUtis.initRecyAdapter(mAdapter,context!!)
    }

    override fun bindEvent() {
        // Load-more and refresh both call getWorkList with the same id. The presenter decides
        // whether loadWorkData or loadMoreData receives the result.
        mAdapter.setOnLoadMoreListener({
            arguments?.let {
               val mId =  it.getInt("id",-1)
                mPresenter?.getWorkList(mId)
            }
        },wg_hot_recycle)

        wg_referesh.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reLoadData()
            }
        })

        mAdapter.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The cast expects every adapter item to be a WorkItemBean; position indexes the
                // adapter's current data.
                WorkDescActivity.launcher(context!!,(mAdapter.data[position] as WorkItemBean).id)
            }

        }
    }

    override fun lazyFetchData() {
        showLoading("加载中...")
        reLoadData()
    }

    override fun reLoadData() {
        // Runs the base version first, then requests the list again.
        super.reLoadData()
        arguments?.let {
            val mId =  it.getInt("id",-1)
            mPresenter?.getWorkList(mId)
        }
    }

    override fun loadUserDataView(data: UserInfo?) {
    }

    override fun uploadCertSuc(certId: String) {
    }

    override fun accountBanAuthSuc(operateType: Int) {
    }

    override fun accountNoBanAuth(operateType: Int) {
    }

    override fun loadWorkData(data: ArrayList<WorkItemBean>?) {
            mAdapter.setNewData(data)
            // The adapter is attached to the RecyclerView here, on the first result, rather than
            // in initWidget. setNewData replaces any pages loaded earlier.
            wg_hot_recycle.adapter = mAdapter
            showContent()
            wg_referesh.finishRefresh()
    }

    override fun loadMoreData(data: ArrayList<WorkItemBean>?) {
        // data!! throws on a null page. A non-empty page is appended, and an empty page calls
        // loadMoreEnd, which ends paging.
        if( data!!.size > 0){
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        }else{
            mAdapter.loadMoreEnd()
        }

    }

    override fun loadMoreFaile(error: String?) {
        mAdapter.loadMoreFail()
    }

    // Created with null data when the fragment is constructed, so it already exists when
    // initWidget and bindEvent use it.
    private val mAdapter = WorkListAdapter(null)

    override fun getStatusView(): MultipleStatusView? = wg_status

    override fun initData(savedInstanceState: Bundle?) {
    }
}
