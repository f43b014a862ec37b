/*
 * Shows a filterable, paged list of trade records. Filter choices live in the shared DealParams
 * singleton, which every first-page reload and load-more request reads. At start the filters are
 * cleared and the first page is requested; once the presenter returns category data, three filter
 * bars are built and put into FilterPanelMenu. Each bar reports back through filterListener, which
 * updates mParams, reloads, and updates the matching menu tab. The presenter answers through the
 * load* callbacks, which fill the adapter and finish the refresh or load-more state.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.DealHisAdaoter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.DealHisCatogry
import com.norsaro.cpytrade.bean.DealParams
import com.norsaro.cpytrade.bean.DealTradeHis
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.ui.me.contract.DealHisContract
import com.norsaro.cpytrade.ui.me.presenter.DealHisPresenter
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.droppanel.BothFilterBarLayout
import com.norsaro.cpytrade.widget.droppanel.FilterPanelMenu
import com.norsaro.cpytrade.widget.droppanel.FilterSelectListener
import com.norsaro.cpytrade.widget.droppanel.FilterType
import com.norsaro.cpytrade.widget.droppanel.SingleSelectBar
import com.norsaro.cpytrade.widget.top.TopLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.selnora.common.widget.MultipleStatusView

class DealHisActivity : BaseTradeActivity<DealHisContract.Presenter, DealHisContract.View>(), DealHisContract.View {

    lateinit var singleSelectBar: SingleSelectBar
    lateinit var conView: View
    /**
     * Comes from getInstance, so selections can outlast this screen; initData resets them.
     */
    var mParams: DealParams = DealParams.getInstance()
    lateinit var mRecycleView: RecyclerView
    /**
     * Starts with no data; loadDealHisData fills it and loadDealMoreData appends to it.
     */
    val mAdapter: DealHisAdaoter = DealHisAdaoter(null)

    lateinit var filterListener: FilterSelectListener

    /**
     * Tab titles in the same order as the bars from initFileterBar: time, category, status.
     */
    private val headers = arrayOf<String>("时间", "分类", "状态")

    override fun getContentId(): Int {
        return R.layout.activity_deal_his
    }

    override fun initPresenter(): DealHisContract.Presenter {
        return DealHisPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initContentView()
        // Clears each FilterType so the first request does not use an earlier visit's choices.
        FilterType.values().forEach { mParams.resetValue(it) }
        showLoading("加载中...")
        // Requests the first page before the filter menu exists, so records can load while the
        // category data is still pending.
        reLoadData()

        // Tabs are addressed by type.ordinal, so the FilterType order must match the tab order for
        // the right tab to change.
        filterListener = object : FilterSelectListener {
            override fun reset(type: FilterType) {
                mParams.resetValue(type)
                reLoadData()
                // Puts the tab back to its default text after its filter is cleared.
                findViewById<FilterPanelMenu>(R.id.wg_filterMenu).resetDefaultTab(type.ordinal)
            }

            override fun selectReuslt(type: FilterType, resultIndex: Int, resultString: String, resultId: Int?) {
                mParams.setValue(type, resultString, resultId)
                //重新加载数据
                reLoadData()
                // Shows the chosen text on the tab, then closes the drop-down.
                findViewById<FilterPanelMenu>(R.id.wg_filterMenu).setTabText(type.ordinal, resultString)
                findViewById<FilterPanelMenu>(R.id.wg_filterMenu).closeMenu()
            }
        }
    }

    override fun getStatusView(): MultipleStatusView? {
        // Uses conView, so initContentView must run first or the lateinit access throws.
        return conView.findViewById<MultipleStatusView>(R.id.wg_multipview)
    }

    override fun initWidget() {
        topLayout.setTitle("交易记录")
                .setRightImg(0, "统计")
                .setClickListener(object : TopLayout.TopClickListener {
                    // Only the left button id finishes the screen; any other id opens the earnings
                    // screen.
                    override fun click(viewId: Int) {
                        when (viewId) {
                            R.id.wg_top_left -> {
                                this@DealHisActivity.finish()
                            }
                            else -> {
                                EarningsAnalyActivity.launcher(this@DealHisActivity)
                            }
                        }
                    }
                })
        // The result comes back in loadSelectData, which builds the filter bars.
        mPresenter?.getSelectData()
    }

    private fun initContentView() {
        // Inflated without a parent because loadSelectData hands it to FilterPanelMenu as the
        // panel's content view.
        conView = LayoutInflater.from(this).inflate(R.layout.layout_deal_hist_list, null)
        mRecycleView = conView.findViewById<RecyclerView>(R.id.wg_recycle)
        AdapterUtis.initHeadRefresh(conView.findViewById(R.id.wg_refresh), this)
        AdapterUtis.initRecyAdapter(mAdapter, this)

        mRecycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        AdapterUtis.initRecyAdapter(mAdapter, this)
        mRecycleView.adapter = mAdapter
    }

    override fun loadSelectData(data: DealHisCatogry) {
        val menu = findViewById<FilterPanelMenu>(R.id.wg_filterMenu)
        // Pairs the header titles with the bars by list index.
        menu.setDropDownMenu(headers.toMutableList(), initFileterBar(data), conView)
    }

    override fun loadDealHisData(data: ArrayList<DealTradeHis>?) {
        // Replaces the whole list, so a reload after a filter change drops pages loaded earlier.
        mAdapter.setNewData(data)
        conView.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
        showContent()
    }

    override fun loadDealMoreData(data: ArrayList<DealTradeHis>?) {
        // An empty page ends paging; a non-empty one is appended and paging goes on.
        if (data!!.size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    /*************
     * 设置filetr 数据
     */
    private fun initFileterBar(dealhisData: DealHisCatogry): List<HashMap<String, Any>> {
        // Each map holds one bar under the "type_value" key, in tab order.
        val viewData = ArrayList<HashMap<String, Any>>()
        // 设置时间
        var bothBar = BothFilterBarLayout(this, null)
        // Turns on the bar's all-options setting before its data is set.
        bothBar.isOpenAllParmas(true)
        val timefileter = bothBar.setFilterData(dealhisData.timeData)
        // filterListener is lateinit, so initData must have assigned it before this runs.
        timefileter.setFilterListener(filterListener)
        var itemView = HashMap<String, Any>()
        itemView.put("type_value", bothBar)
        viewData.add(itemView)

        // 交易类型
        singleSelectBar = SingleSelectBar(this, null)
        // The cast throws if trades is not an ArrayList of Sort.
        singleSelectBar.setDatas(dealhisData.trades as ArrayList<Sort>)
        // MODEL marks this bar's picks as the category filter, and SORT below marks the status
        // filter.
        singleSelectBar.setModel(FilterType.MODEL)
        singleSelectBar.setListener(filterListener)
        itemView = HashMap<String, Any>()
        itemView.put("type_value", singleSelectBar)
        viewData.add(itemView)

        // 状态
        val statusBar = SingleSelectBar(this, null)
        statusBar.setDatas(dealhisData.orderStatus as ArrayList<Sort>)
        statusBar.setModel(FilterType.SORT)
        statusBar.setListener(filterListener)
        itemView = HashMap<String, Any>()
        itemView.put("type_value", statusBar)
        viewData.add(itemView)
        return viewData
    }

    override fun bindEvent() {
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the adapter's current data, and the record's tradeNo opens its
                // detail screen.
                var itm_benfo = mAdapter.data[position] as DealTradeHis
                DealDescActivity.launcher(this@DealHisActivity, itm_benfo.tradeNo)
            }
        })

        var more = object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Sends the same three filter values as reLoadData, so each extra page stays
                // inside the active filters.
                mPresenter?.getDealHisMoreData(mParams.screenTime, mParams.tradeType, mParams.status)
            }
        }

        // Binds load-more to mRecycleView, so initContentView must run before bindEvent.
        mAdapter.setOnLoadMoreListener(more, mRecycleView)
        conView.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                reLoadData()
            }

        })
    }

    override fun reLoadData() {
        // Asks the presenter for the first page, which comes back in loadDealHisData.
        mPresenter?.getDealHisData(mParams.screenTime, mParams.tradeType, mParams.status)
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, DealHisActivity::class.java))
        }
    }

}
