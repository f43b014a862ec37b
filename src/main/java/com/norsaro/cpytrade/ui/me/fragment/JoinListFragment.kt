/*
 * Shows one page of the user's joined items as a list of PartBean rows, with pull-to-refresh and
 * load-more. The three bundle arguments set by newInstance (type, deal type and status) go
 * unchanged into every presenter fetch. The presenter answers through loadListData,
 * loadMoreListData or loadMoreFaile. Views are looked up from the inflated layout on each call, so
 * every method here assumes the fragment's view already exists. A tap on a row opens its
 * description, and taps on buttons inside a row are routed by view id in goActivity.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.JoinAdapter
import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.PartBean
import com.norsaro.cpytrade.ui.ip.SelectBuyIPActivity
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.me.MyJoinIPActivity
import com.norsaro.cpytrade.ui.me.contract.JoinListContract
import com.norsaro.cpytrade.ui.me.presenter.JoinListPresenter
import com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity
import com.norsaro.cpytrade.ui.order.sell.SellOrderDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView

class JoinListFragment : BaseFragment<JoinListContract.Presenter, JoinListContract.View>(), JoinListContract.View {
    /**
     * Created on first use with no rows. The same instance is configured in initWidget, wired in
     * bindEvent and attached to the RecyclerView in lazyFetchData.
     */
    private val mAdapter: JoinAdapter by lazy { JoinAdapter(null) }

    override fun lazyFetchData() {
        // The loading state is cleared only when loadListData calls showContent.
        showLoading("加载中...")
        view!!.findViewById<RecyclerView>(R.id.wg_recyle).adapter = mAdapter
        reLoadData()
    }

    override fun initPresenter(): JoinListContract.Presenter {
        return JoinListPresenter(requireContext())
    }

    override fun getStatusView(): MultipleStatusView? {
        return view!!.findViewById(R.id.wg_status)
    }


    /**
     * Refetches the first page each time the fragment resumes while visible to the user, so the
     * list is rebuilt whenever the page is shown again.
     */
    override fun onResume() {
        super.onResume()
        if (isVisibleToUser()) reLoadData()
    }

    /**
     * Replaces all rows with the first page, then leaves the loading state and stops the
     * pull-to-refresh animation started by a refresh gesture.
     */
    override fun loadListData(data: ArrayList<PartBean>?) {
        mAdapter.setNewData(data)
        showContent()
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
    }

    /**
     * The list must be non-null. A non-empty page is appended and the footer is reset for the next
     * request. An empty page (size 0) puts the adapter in its end-of-list state.
     */
    override fun loadMoreListData(data: ArrayList<PartBean>?) {
        val size = data!!.size
        if (size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }


    /**
     * Missing arguments fall back to type 0, deal type 1 and status 0. Load-more in bindEvent uses
     * the same fallbacks, so both requests ask for the same list.
     */
    override fun reLoadData() {
        mPresenter?.getListData(arguments?.getInt(IPMODEL_TYPE) ?: 0,
            arguments?.getInt(DEAL_TYPE) ?: 1,
            arguments?.getInt(IPMODEL_TYPE_STATUS)?:0)
    }

    /**
     * Left empty, so an order-create result causes no change on this screen.
     */
    override fun orderCreateSuc(data: CreateOrder?) {
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail();
    }

    /**
     * Sets up the refresh header, a vertical list, shared adapter defaults from AdapterUtis and 10
     * dp spacing between rows.
     */
    override fun initWidget() {
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setRefreshHeader(
                ClassicsHeader(
                        requireContext()))
        view!!.findViewById<RecyclerView>(R.id.wg_recyle).layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false)
        AdapterUtis.initHeadRefresh(view!!.findViewById(R.id.wg_refresh), requireContext())
        // adapter
        AdapterUtis.initRecyAdapter(mAdapter, requireContext())
        view!!.findViewById<RecyclerView>(R.id.wg_recyle).addItemDecoration(
            LinearItemDecoration(
                SizeUtils.dp2px(10f),
                false
            )
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initSetContentBefore() {
    }

    override fun bindEvent() {
        // Load-more requests pass the same three arguments as reLoadData.
        mAdapter.setOnLoadMoreListener(
            {
                mPresenter?.getLoadMoreListData(
                        arguments?.getInt(IPMODEL_TYPE) ?: 0,
                        arguments?.getInt(DEAL_TYPE) ?: 1,
                    arguments?.getInt(IPMODEL_TYPE_STATUS)?:0)
            },
            view!!.findViewById(R.id.wg_recyle)
        )
        // A pull-to-refresh refetches the first page, and loadListData ends the refresh animation.
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener {
            reLoadData()
        }

        // The id of the clicked child view picks the target screen, and the row is cast to
        // PartBean.
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            goActivity(view.id, mAdapter.data[position] as PartBean)
        }

        // A tap on the row itself opens the landmark description. The host activity must be a
        // MyJoinIPActivity or the cast fails. The flag is true when the type argument is 1, and a
        // missing argument is read as 1 here, not as the 0 used by reLoadData.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            IPDescriptionActivity.launcher(requireActivity() as MyJoinIPActivity, (mAdapter.data[position] as PartBean).copyrightLandmarkId,
                    arguments?.getInt(IPMODEL_TYPE, 1) == 1)
        }
    }


    /**
     * 按点击的控件跳转对应页面
     */
    private fun goActivity(viewID: Int, partBean: PartBean){
        // Ids not listed here do nothing.
        when (viewID) {
            R.id.wg_select_buy -> { // 参与购买
                SelectBuyIPActivity.launcher(this, partBean)
            }
            R.id.wg_pay -> { // 买家付款
                PayActivity.launcher(
                    requireActivity(), OrderInfo(
                        canMoney = partBean.canMoney,
                        landMarkName = partBean.landmarkName,
                        orderNo = partBean.thirdOrderNo,
                        orderCreateTime = partBean.offerTime,
                        payMoney = partBean.modePrice
                    )
                )
            }
            // Builds the same OrderInfo from the row as the buyer-payment branch above and opens
            // the same PayActivity.
            R.id.wg_pay_deposit -> { // 付保证金
                PayActivity.launcher(
                    requireActivity(), OrderInfo(
                        canMoney = partBean.canMoney,
                        landMarkName = partBean.landmarkName,
                        orderNo = partBean.thirdOrderNo,
                        orderCreateTime = partBean.offerTime,
                        payMoney = partBean.modePrice
                    )
                )
            }

            R.id.wg_open_desc -> { // 查看拍中
                // Type 1, or a missing type, opens the buy-order details. Any other type opens the
                // sell-order details. Both are keyed by the row's orderId.
                if (arguments?.getInt(IPMODEL_TYPE, 1) == 1) { // 买
                    BuyOrderDescActivity.launcher(
                        requireContext(),
                        partBean.orderId
                    )
                } else { // 卖
                    SellOrderDescActivity.launcher(
                        requireContext(),
                        partBean.orderId
                    )
                }
            }
        }
    }


    override fun getContentLayout(): Int {
        return R.layout.fragment_join_list
    }

    companion object {
        const val IPMODEL_TYPE = "type"
        const val DEAL_TYPE = "dealType"
        const val IPMODEL_TYPE_STATUS = "status"
        /**
         * @param ip_type 买和卖
         * @param dealStatus 状态
         */
        @JvmStatic
        fun newInstance(ip_type: Int,dealType:Int ,dealStatus: Int): JoinListFragment {
            // Stores the three values under the keys that reLoadData, bindEvent, goActivity and
            // the item click read back.
            val fragment = JoinListFragment()
            val bundle = Bundle()
            bundle.putInt(IPMODEL_TYPE, ip_type)
            bundle.putInt(DEAL_TYPE, dealType)
            bundle.putInt(IPMODEL_TYPE_STATUS,dealStatus)
            fragment.arguments = bundle
            return fragment
        }
    }
}
