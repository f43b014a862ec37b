/*
 * Shows one category of news as a paged list with pull-to-refresh and load-more. The category
 * string arrives in the fragment arguments under INDEX. Refresh and the first lazy fetch request
 * page 1 and replace the adapter data, while load-more requests the page after mCurrentPage and
 * appends to the list. mCurrentPage is updated from the page number returned with each non-empty
 * result, and tapping an item opens NewDetailActivity.
 */
package com.norsaro.cpytrade.ui.news

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.NewListAdapter
import com.norsaro.cpytrade.bean.NewItem
import com.norsaro.cpytrade.model.impl.NewsModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BasePagerObserver
import kotlinx.android.synthetic.main.fragment_new_list.*

/*
* 新闻列表
* */
class NewListFragment: BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // Page number of the most recently loaded page, as reported back by the observer; load-more
    // requests this number plus one.
    var mCurrentPage = 1
    override fun getContentLayout(): Int {
      return R.layout.fragment_new_list
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
    return null
    }

    override fun initSetContentBefore() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initWidget() {
        AdapterUtis.initRecyAdapter(mAdapter,context!!)
        AdapterUtis.initHeadRefresh(wg_refresh,context!!)
        wg_recycle.layoutManager = LinearLayoutManager(context)
        wg_recycle.adapter = mAdapter
        // The loading state stays until the first fetch from lazyFetchData finishes.
        wg_status.showLoading()
    }

    override fun bindEvent() {
        wg_refresh.setOnRefreshListener {
           getNewList()
        }

        mAdapter.setOnLoadMoreListener({ getLoadMoreData() },wg_recycle)
        mAdapter.setOnItemClickListener { _, _, position ->
            val itemData = mAdapter.data[position]
            itemData as NewItem
            // The item's code is passed as the article id that the detail screen fetches.
            NewDetailActivity.launcher(context,itemData.title,itemData.code)
        }

    }

    override fun lazyFetchData() {
        getNewList()
    }
    /**
     * 获取新闻列表
     */
    private fun getNewList() {
        // Always requests page 1, whether the call comes from lazy loading or from
        // pull-to-refresh.
        NewsModel.getInstance().getNewsListByCategory(context!!, arguments?.getString(INDEX), 1,
                object : BasePagerObserver<ArrayList<NewItem>>(context!!) {
                    override fun onSuccess(result: ArrayList<NewItem>?, pager: Int) {
                            // An empty first page shows the empty state and leaves mCurrentPage
                            // unchanged.
                            if (result.isNullOrEmpty()){
                                wg_status.showEmpty()
                                wg_refresh.finishRefresh(true)
                            }else{
                                // 首条使用不同的布局类型
                                result[0].viewType = 1
                                mAdapter.setNewData(result)
                                wg_status.showContent()
                                wg_refresh.finishRefresh(true)
                                mCurrentPage = pager
                            }
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        wg_status.showError()
                        wg_refresh.finishRefresh(false)
                    }


                })
    }

    private fun getLoadMoreData() {
        // For example, after page 1 loads with pager 1, this asks for page 2; a returned pager of
        // 2 then makes the next request ask for page 3.
        NewsModel.getInstance().getNewsListByCategory(context!!, arguments?.getString(INDEX), mCurrentPage + 1, object : BasePagerObserver<ArrayList<NewItem>>(context!!) {
            override fun onSuccess(result: ArrayList<NewItem>?, pager: Int) {
                // An empty or null page marks the end of the list without touching mCurrentPage.
                if (result.isNullOrEmpty()){
                    mAdapter.loadMoreEnd()
                    return
                }
                mAdapter.addData(result!!)
                mAdapter.loadMoreComplete()
                mCurrentPage = pager
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A failed page leaves mCurrentPage as it was, so a retry asks for the same page
                // number.
                mAdapter.loadMoreFail()
            }
        })
    }


    companion object {
        const val INDEX = "index"

        @JvmStatic
        fun newInstance(category: String): NewListFragment {
           val  fragment: NewListFragment = NewListFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(INDEX, category)
            fragment.arguments = bundle
            return fragment
        }
    }

    /*
    * 新闻 列表适配器
    * */
    val mAdapter = NewListAdapter(null)
}
