/*
 * Shows a paged, pull-to-refresh list of IPBean rows whose data source is chosen by an integer
 * type stored in the fragment's arguments. newInstance writes those arguments. initWidget and
 * bindEvent read them to set up the refresh header, item spacing and listeners, and loadDataByType
 * and loadMoreDataByType map the type to presenter calls. The presenter answers through
 * loadIpListData, loadMoreData, loadFaile and the other callbacks, which update the shared
 * hotAdapter and the status view. The two market types can also be reloaded by an EventBus event
 * while the fragment is visible.
 */
package com.norsaro.cpytrade.ui.main

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotIpAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.MarkParams
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.main.constract.IpListConstract
import com.norsaro.cpytrade.ui.main.presenter.IpListPresenter
import com.norsaro.cpytrade.ui.me.account.LoginActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_hot_ip.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IpListFragment : BaseFragment<IpListConstract.Presenter, IpListConstract.View>(), IpListConstract.View {


    /**
     * Row whose collect button was tapped last. loadCollect writes its result into this row, so a
     * second tap before the first reply arrives makes that reply land on the newer row.
     */
    private var currentCollectIndex: Int = 0

    companion object {
        const val OPEN_REFRESH = "refresh"
        const val INTENT_ISSHOWADD = "add"
        const val INDEX = "index"
        const val INTENT_DATA_TYPE = "type"
        const val dataFromType_main = 0  //首页
        const val dataFromType_market = 1    //市场
        const val dataFromType_my_market = 2   //我的市场
        const val dataFromType_person = 3   //个人
        const val INTENT_MEMBERID = "id"

        /**
         * Lives in the companion, so every instance shares this one object and reads it at each
         * market load or load-more call.
         */
        var categoryParams = MarkParams.getInstance()
        @JvmName("getCategoryParamsFun") fun getCategoryParams() = categoryParams

        /**
         * memberId defaults to -1 and is read only by the person type. The other parameters become
         * the bundle keys that the rest of the class reads back.
         */
        @JvmStatic
        fun newInstance(
            index: Int,
            isOpenRefresh: Boolean = true,
            isShowAdd: Boolean = true,
            dataFromType: Int,
            memberId: Int = -1
        ): IpListFragment {
            val fragment = IpListFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX, index)
            bundle.putBoolean(OPEN_REFRESH, isOpenRefresh)
            bundle.putBoolean(INTENT_ISSHOWADD, isShowAdd)
            bundle.putInt(INTENT_DATA_TYPE, dataFromType)
            bundle.putInt(INTENT_MEMBERID, memberId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter(): IpListConstract.Presenter {
        return this.let {
            IpListPresenter(context!!)
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_hot_ip
    }

    override fun getStatusView(): MultipleStatusView? {
        return wg_status
    }

    override fun initWidget() {
        var isShowAdd = arguments?.getBoolean(INTENT_ISSHOWADD)
        // Needs the bundle that newInstance builds. A fragment without arguments throws here.
        hotAdapter.setIshowAdd(isShowAdd!!)
        arguments?.run {
            var boolean = getBoolean(OPEN_REFRESH)
            wg_referesh.setEnableRefresh(boolean)
            wg_referesh.setRefreshHeader(ClassicsHeader(context))
        }

        wg_hot_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        var dp2px = SizeUtils.dp2px(8f);
        val refreshFlag = arguments?.getBoolean(OPEN_REFRESH, false)!!
        // The decoration gets the inverse of the refresh flag. For example, a fragment created
        // with isOpenRefresh = false passes true.
        wg_hot_recycle.addItemDecoration(LinearItemDecoration(dp2px, !refreshFlag))
        AdapterUtis.initRecyAdapter(hotAdapter, context)
        AdapterUtis.initHeadRefresh(wg_referesh, context)

        (wg_hot_recycle.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

    }


    override fun bindEvent() {
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            var ipBean = hotAdapter.data[position] as IPBean
            IPDescriptionActivity.launcher(context!!, ipBean.landmarkId.toInt())
        }
        hotAdapter.setOnItemChildClickListener { adapter, view, position ->
            val ipBean = hotAdapter.data[position] as IPBean
            // Saved before the presenter call so that loadCollect knows which row to update.
            currentCollectIndex = position
            // A logged-out user is sent to login, and the row keeps its state.
            if (AccountModel.getInstance().isLogin()) {
                mPresenter?.collectAction(ipBean.landmarkId.toInt(), ipBean.isSelect)
            } else {
                LoginActivity.launcher(context!!)
            }
        }
        // categoryParams is read each time a page is requested, so a filter change between pages
        // takes effect on the next one.
        hotAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMoreDataByType(
                this.arguments?.getInt(INTENT_DATA_TYPE),
                categoryParams
            )
        }, wg_hot_recycle)
        wg_referesh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadDataByType(this@IpListFragment.arguments?.getInt(INTENT_DATA_TYPE))

            }
        })

    }

    /**
     * type 1 marks the row as added to the watchlist, and any other value marks it as removed.
     * Only that one row is redrawn.
     */
    override fun loadCollect(type: Int) {
        (hotAdapter.data[currentCollectIndex] as IPBean).isSelect = type
        if (type == 1) {
            showInfo("添加自选成功")
        } else {
            showInfo("取消自选成功")
        }
        hotAdapter.notifyItemChanged(currentCollectIndex)

    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initSetContentBefore() {
    }

    override fun reLoadData() {
        lazyFetchData()
    }

    private var isFirstLoad: Boolean = true
    /**
     * Starts with no data and is attached to the RecyclerView only in loadIpListData.
     */
    private var hotAdapter = HotIpAdapter(null)

    private fun loadDataByType(type: Int?) {
        when (type) {
            dataFromType_main -> {
                // The main list asks for INDEX + 1. Index 0 requests 1, and missing arguments also
                // give 0 + 1 = 1.
                mPresenter?.getMainIpList((this@IpListFragment.arguments?.getInt(INDEX,0) ?: 0)+1)

            }
            dataFromType_market -> {
                // The second argument separates the general market (0) from the user's own market
                // (1).
                mPresenter?.getIpMarkList(
                    categoryParams,
                    0
                )

            }
            dataFromType_my_market -> {
                mPresenter?.getIpMarkList(
                    categoryParams,
                    1
                )

            }
            dataFromType_person -> {
                // The member id falls back to 0 when the key is absent and to -1 when there are no
                // arguments at all.
                mPresenter?.getPersonIPList(
                    0x02,
                    this@IpListFragment.arguments?.getInt(INTENT_MEMBERID,0)?:-1
                )

            }
        }
    }

    override fun lazyFetchData() {
        // A full load shows the loading view first, and a later result or failure callback
        // replaces it.
        showLoading("加载中...")
        loadDataByType(this@IpListFragment.arguments?.getInt(INTENT_DATA_TYPE))

    }

    override fun loadIpListData(ipBean: ArrayList<IPBean>?) {
        hotAdapter.setNewData(ipBean)
        // The adapter is re-attached after each full load, which also happens on every refresh.
        wg_hot_recycle.adapter = hotAdapter
        wg_referesh.finishRefresh()
        // After the first success, failures stop showing the error page.
        isFirstLoad = false
        showContent()
    }

    override fun loadMoreData(pBean: ArrayList<IPBean>?) {
        if (pBean != null) {
            hotAdapter.addData(pBean)
        }
        hotAdapter.loadMoreComplete()
    }

    override fun loadFaile() {
        // A failure before any data has loaded shows the error view. After that, the refresh is
        // closed as failed and the list already shown stays on screen.
        if (isFirstLoad) {
            showError()
        } else {
            wg_referesh.finishRefresh(false)
            showContent()
        }
    }

    override fun loadMoreFaile() {
        hotAdapter.loadMoreFail()
    }

    override fun loadMoreEnd() {
        hotAdapter.loadMoreEnd()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val type: Int? = this.arguments?.getInt(INTENT_DATA_TYPE, 0)
        // Only the market types listen for category events, and only while visible. Becoming
        // hidden, or having any other type, unregisters.
        if (isVisibleToUser && (type == dataFromType_market || type == dataFromType_my_market)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Mirrors loadDataByType with the same arguments but asks for the next page. Unknown types do
     * nothing, so the adapter's load-more state is left as it was.
     */
    private fun loadMoreDataByType(type: Int?, markParams: MarkParams? = null) {
        when (type) {
            dataFromType_main -> {
                mPresenter?.getMainIPMoreList((this@IpListFragment.arguments?.getInt(INDEX,0) ?: 0)+1)

            }
            dataFromType_market -> {
                mPresenter?.getIpMarkMoreList(
                    markParams,
                    0
                )
            }
            dataFromType_my_market -> {
                mPresenter?.getIpMarkMoreList(
                    markParams,
                    1
                )
            }
            dataFromType_person -> {
                mPresenter?.getPersonIPMoreList(
                    0x02,
                    this@IpListFragment.arguments?.getInt(INTENT_MEMBERID,0)?:-1
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCategory(event: Event<MarkParams?>) {
        // event.code, not this fragment's own type, picks which list reloads. event.data only
        // passes the type check and is not copied into categoryParams here.
        if (event.data is MarkParams) {  // 过滤掉意料之外的数据类型，保证项目稳定性。
            showLoading("加载中...")
            loadDataByType(event.code)
        }
    }

    /**
     * Assumes the host activity is a BaseTradeActivity. Any other host makes the cast throw.
     */
    override fun showInfo(info: String?) {
        (activity as BaseTradeActivity<*, *>).showInfo(info)
    }

}
