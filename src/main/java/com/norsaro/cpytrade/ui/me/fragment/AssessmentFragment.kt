/*
 * Shows a paged list of appraisals for one member, under a score header whose tags choose a filter
 * type. Each request goes through the presenter with the current filter and member id. reLoadData
 * asks for the first page, which loadData puts into the adapter and the header. The adapter's
 * load-more callback asks for later pages, which loadMoreData appends or ends. Pull-to-refresh and
 * a tag selection both start again from the first page. The filter and member id are plain fields
 * read when a request is made, so setMemberID must be called before the first load to send a real
 * id instead of -1.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.SelfCommentAdapter
import com.norsaro.cpytrade.bean.Appraise
import com.norsaro.cpytrade.bean.AppraiseInfo
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.me.contract.AssessmentContract
import com.norsaro.cpytrade.ui.me.presenter.AssessmentPresenter
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.head.AssessmentScoreHead
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.BaseFragment
import com.selnora.common.widget.MultipleStatusView
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_assessment.*

class AssessmentFragment : BaseFragment<AssessmentContract.Presenter, AssessmentContract.View>(), AssessmentContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): AssessmentFragment {
            return AssessmentFragment()
        }
    }

    // Created in initWidget and read in bindEvent, so bindEvent must run after initWidget or the
    // lateinit access throws.
    lateinit var mHeadView: AssessmentScoreHead

    // Filter index sent with every first-page and load-more request; it starts at 0 and is
    // replaced by the first selected header tag position.
    var mDataFromType = 0


    // Created with no data; it holds the header view, the appraisal rows and the load-more state.
    var mAdapter = SelfCommentAdapter(null)

    // Member id sent with each request; it stays -1 until setMemberID is called.
    var mUserId = -1

    override fun getContentLayout(): Int {
        return R.layout.fragment_assessment
    }

    override fun lazyFetchData() {
        reLoadData()
    }

    override fun initPresenter(): AssessmentContract.Presenter {
        // Needs an attached context, since context!! throws when it is null.
        return AssessmentPresenter(context!!)
    }

    override fun getStatusView(): MultipleStatusView {
        return wg_status
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initSetContentBefore() {
    }

    override fun initWidget() {
        showLoading("加载中...")
        AdapterUtis.initRecyAdapter(mAdapter, context)
        AdapterUtis.initHeadRefresh(wg_referesh, context!!)
        wg_com_recycle.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Built here rather than at field initialisation because it needs a context, and it must
        // exist before setHeaderView below and the tag listener in bindEvent.
        mHeadView = AssessmentScoreHead(context!!, null)
        mAdapter.setHeaderView(mHeadView)
        wg_com_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        wg_referesh.setOnRefreshListener { reLoadData() }
        // Each load-more request uses the filter and member id as they are at that moment, so a
        // page fetched after a tag change uses the new filter.
        mAdapter.setOnLoadMoreListener({
            mPresenter?.getMoreAssestMentData(mDataFromType, mUserId)
        }, wg_com_recycle)
        mHeadView.setTagListener(
                object : TagFlowLayout.OnSelectListener {

                    override fun onSelected(selectPosSet: MutableSet<Int>?) {
                        // The first selected tag position becomes the list filter. When no
                        // position is selected, the current filter is kept. Changing the filter
                        // reloads from the first page.
                        mDataFromType = selectPosSet?.firstOrNull() ?: return
                        reLoadData()
                    }
                }
        )
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Each row is cast to Appraise before the view id is checked, so the adapter data
                // must hold only Appraise items.
                val bean = mAdapter.data[position] as Appraise
                when (view.id) {
                    R.id.wg_ip_title -> {
                        IPDescriptionActivity.launcher(context!!, bean.landmarkId)
                    }
                }
            }
        })
    }


    override fun loadData(data: AppraiseInfo?) {
        // Replaces the whole list, so a refresh or filter change drops every earlier page; a null
        // response passes a null list to the adapter.
        mAdapter.setNewData(data?.appraiseList)
        showContent()
        // Stops the pull-to-refresh spinner whether the reload came from a pull or from a tag
        // change.
        wg_referesh.finishRefresh()
        // The header gets the whole response, not only the list, and receives null when the
        // response is null.
        mHeadView.setData(data)
    }

    override fun loadMoreData(data: AppraiseInfo?) {
        // A non-empty page is appended and the adapter may ask again; an empty page calls
        // loadMoreEnd so no further load-more is requested.
        if (data != null) {
            if (data.appraiseList.isNotEmpty()) {
                mAdapter.addData(data.appraiseList)
                mAdapter.loadMoreComplete()
            } else {
                mAdapter.loadMoreEnd()
            }
        }
    }

    override fun reLoadData() {
        // Reads mDataFromType and mUserId at call time, so a change to either takes effect on the
        // next reload.
        mPresenter?.getAssessmentData(mDataFromType, mUserId)
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    // Only stores the id and starts no reload, so a call after the first load affects only later
    // requests.
    fun setMemberID(memberID: Int) {
        mUserId = memberID
    }
}
