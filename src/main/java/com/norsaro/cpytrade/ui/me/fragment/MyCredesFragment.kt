/*
 * Shows the current user's certificate list for one type taken from the fragment arguments, with
 * pull-to-refresh and paged load-more. Data requests go through MyCredesPresenter, and the view
 * callbacks below receive the results. The first fetch and each pull-to-refresh both go through
 * reLoadData. Load-more asks the presenter for more data of the same type. Tapping an item's image
 * opens UploadCertActivity for that item.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CredesAdapter
import com.norsaro.cpytrade.bean.Crede
import com.norsaro.cpytrade.ui.me.contract.MyCredesContract
import com.norsaro.cpytrade.ui.me.presenter.MyCredesPresenter
import com.norsaro.cpytrade.ui.me.works.UploadCertActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.layout_list_common.*

/**
 * 用于显示当前用户所有的证照
 */
class MyCredesFragment : BaseFragment<MyCredesContract.Presenter, MyCredesContract.View>(),MyCredesContract.View {

    // The loading state is shown before the request, so the status view covers the list until
    // loadCredesData swaps it for content or the empty view.
    override fun lazyFetchData() {
        showLoading("加载中...")
        reLoadData()
    }

    // Requests are made through mPresenter?., so if this returns null, no data is ever requested.
    override fun initPresenter(): MyCredesContract.Presenter? = MyCredesPresenter(context)

    override fun getStatusView(): MultipleStatusView? = wg_status


    companion object {

        /**
         * Argument key for the list type. Both the first-page request and the load-more request
         * read it, and both default to 0 when it is missing.
         */
        const val IPMODEL_TYPE = "type"

        @JvmStatic
        fun newInstance(type:Int) =
           MyCredesFragment().apply {
                // The type is stored in arguments, which Android keeps when the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putInt(IPMODEL_TYPE, type)
                }
            }
    }

    /**
     * recyclerView的adapter
     */
    private val mAdapter: CredesAdapter by lazy { CredesAdapter(null) }

    /**
     * 初始化视图
     */
    override fun initWidget() {
        wg_refresh.setRefreshHeader(ClassicsHeader(context))
        wg_recycle.layoutManager = LinearLayoutManager(context)
        // Adds 8dp of spacing between rows, converted to pixels.
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f),true))
        AdapterUtis.initHeadRefresh(wg_refresh,context)
        // The adapter is configured before it is attached to the list on the next line.
        AdapterUtis.initRecyAdapter(mAdapter,context)
        wg_recycle.adapter = mAdapter
    }

    override fun initSetContentBefore() {

    }

    /**
     * 绑定事件
     */
    override fun bindEvent() {
        mAdapter.setOnLoadMoreListener({
            // Uses the same type as reLoadData, so appended pages belong to the same list.
            mPresenter?.getMoreCredesListData(arguments!!.getInt(IPMODEL_TYPE,0))
        }, wg_recycle)

        wg_refresh.setOnRefreshListener {
            reLoadData()
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Crede
            // Only the view with id wg_iil_iv reacts to clicks. Clicks on any other child view are
            // ignored.
            when (view.id) {
                R.id.wg_iil_iv ->
                    UploadCertActivity.launcher(activity as Activity,item.workId,item.auditStatus)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun loadCredesData(data: ArrayList<Crede>?) {
        // The data must be non-null. An empty first page shows the empty view. A non-empty page
        // replaces the adapter's data. Both paths stop the refresh animation.
        if (data!!.isEmpty()) { showEmpty(); wg_refresh.finishRefresh() } else {
            mAdapter.setNewData(data)
            showContent()
            wg_refresh.finishRefresh()
        }
    }


    override fun loadMoreCredesData(data: ArrayList<Crede>?) {
        // An empty page ends load-more, so no further pages are requested. Otherwise the page is
        // appended.
        if (data!!.isEmpty()) mAdapter.loadMoreEnd() else{
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }
    }

    override fun reLoadData() {
        super.reLoadData()
        // Always requests the first page of the current type. The result arrives in
        // loadCredesData.
        mPresenter?.getCredesListData(arguments!!.getInt(IPMODEL_TYPE,0))
    }

    override fun loadMoreFaile() { mAdapter.loadMoreFail() }

    override fun getContentLayout(): Int = R.layout.layout_list_common

}
