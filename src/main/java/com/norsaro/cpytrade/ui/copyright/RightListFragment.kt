/*
 * Shows a paged list of law-right items filtered by a status integer from the fragment's
 * arguments, with pull-to-refresh and load-more. The first lazy fetch and each refresh request
 * page 1 and replace the adapter data. Load-more requests currentPage + 1 and appends the results.
 * Both paths store the page number reported by the observer in currentPage, so the next load-more
 * builds on it. Tapping an item opens its detail screen by id.
 */
package com.norsaro.cpytrade.ui.copyright

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.RightListDataAdapter
import com.norsaro.cpytrade.bean.ItemLawRight
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.BasePagerObserver

/**
 * 法律权利列表
 */
class RightListFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), IBaseContract.View {

    companion object {
        const val DATA_STATUS = "status"

        @JvmStatic
        fun newInstance(status: Int) =
                RightListFragment().apply {
                    arguments = Bundle().apply {
                        // Status is read back with default 0, and only inside arguments?.let, so a
                        // fragment created without newInstance has no arguments and loads nothing.
                        putInt(DATA_STATUS, status)
                    }
                }
    }

    /**
     * Holds the page the server last reported. For example, after page 3 succeeds, the next
     * load-more requests page 4.
     */
    var currentPage = 1
    val mAdapter = RightListDataAdapter(null)

    override fun lazyFetchData() {
        showLoading("加载中...")
        reLoadData()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initWidget() {
        AdapterUtis.initRecyAdapter(mAdapter, context)
        AdapterUtis.initHeadRefresh(view!!.findViewById(R.id.wg_refresh) as SmartRefreshLayout, context)
        view!!.run {
            findViewById<RecyclerView>(R.id.wg_recyle).run {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f), true))
                setAdapter(mAdapter)
            }
        }

        //下拉刷新
        view!!.run {
            findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener {
                reLoadData()
            }
        }

        // Passes currentPage unchanged because getListDataMore adds one itself.
        mAdapter.setOnLoadMoreListener({
            arguments?.let {
                getListDataMore(it.getInt(DATA_STATUS, 0), currentPage)
            }
        }, view!!.findViewById<RecyclerView>(R.id.wg_recyle))
    }

    override fun bindEvent() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val value = adapter.data[position] as ItemLawRight

            RightDescActivity.launcher(context, value.id)

        }
    }

    override fun reLoadData() {
        super.reLoadData()

        arguments?.let {
            getListData(it.getInt(DATA_STATUS, 0))
        }
    }

    private fun getListData(status: Int) {
        CopyrightModel.getInstance().getLawRightData(context!!, status, 1, object : BasePagerObserver<ArrayList<ItemLawRight>>(context!!) {
            override fun onSuccess(result: ArrayList<ItemLawRight>?, pager: Int) {
                // Takes the page from the server's reply, normally 1 here, so later load-more
                // requests continue from it.
                currentPage = pager
                mAdapter.setNewData(result)
                showContent()
                view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showError()
                // Uses ?. unlike onSuccess, so a failure arriving after the view is gone does not
                // throw.
                view?.findViewById<SmartRefreshLayout>(R.id.wg_refresh)?.finishRefresh()
            }
        })
    }

    private fun getListDataMore(status: Int, page: Int) {
        CopyrightModel.getInstance().getLawRightData(context!!, status, page + 1, object : BasePagerObserver<ArrayList<ItemLawRight>>(context!!) {
            override fun onSuccess(result: ArrayList<ItemLawRight>?, pager: Int) {
                currentPage = pager

                // An empty non-null list ends paging and stops further load-more. A null result is
                // treated as complete but adds nothing, so load-more can fire again.
                if (result != null && result.isEmpty()) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.loadMoreComplete()

                    result?.let {
                        mAdapter.addData(it)
                    }
                }

            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // currentPage is left unchanged, so a retry requests the same next page.
                mAdapter.loadMoreFail()
            }
        })
    }


    override fun getContentLayout(): Int {
        return R.layout.fragment_right_list
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initSetContentBefore() {

    }
}
