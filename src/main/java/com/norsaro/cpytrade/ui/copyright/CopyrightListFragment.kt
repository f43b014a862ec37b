/*
 * Shows one status-filtered page of a list: newInstance stores the status in the arguments, and
 * every fetch reads it back, defaulting to 0. The presenter's getListData and getMoreListData
 * answer through loadListDataView and loadMoreListDataView, which replace or append the adapter
 * data and end the refresh or load-more state. Loading is lazy: lazyFetchData shows a loader and
 * reloads, and pull-to-refresh and loadApplayRefundView reload as well. Item buttons either open
 * the item's details or take an action chosen by its status.
 */
package com.norsaro.cpytrade.ui.copyright

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.CopyrightListDataAdapter
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.ui.copyright.contract.CopyrighListFragmentContract
import com.norsaro.cpytrade.ui.copyright.presenter.CopyrighListFragmentPresenter
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView

import java.util.ArrayList

class CopyrightListFragment : BaseFragment<CopyrighListFragmentContract.Presenter, CopyrighListFragmentContract.View>(), CopyrighListFragmentContract.View {
    companion object {
        const val DATA_STATUS = "status"
        @JvmStatic
        fun newInstance(status: Int): CopyrightListFragment = CopyrightListFragment().apply {
            arguments = Bundle().apply {
                putInt(DATA_STATUS, status)
            }
        }
    }

    /**
     * Created with null data and filled only by the view callbacks; it exists from construction so
     * initWidget and bindEvent can wire it up.
     */
    val mAdapter = CopyrightListDataAdapter(null)
    override fun lazyFetchData() {
        showLoading("加载中...")
        reLoadData()
    }

    /**
     * The !! throws if the fragment has no context when the presenter is created.
     */
    override fun initPresenter(): CopyrighListFragmentContract.Presenter = CopyrighListFragmentPresenter(this.context!!)
    /**
     * Uses requireView, so it is valid only once the fragment's view exists.
     */
    override fun getStatusView(): MultipleStatusView = requireView().findViewById(R.id.wg_status)
    override fun getContentLayout(): Int = R.layout.fragment_copyright_list
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initSetContentBefore() {

    }

    override fun initWidget() {
        AdapterUtis.initRecyAdapter(mAdapter, this.context)
        AdapterUtis.initHeadRefresh(requireView().findViewById(R.id.wg_refresh), this.context)
        requireView().findViewById<RecyclerView>(R.id.wg_recyle).layoutManager = LinearLayoutManager(this.context)
        requireView().findViewById<RecyclerView>(R.id.wg_recyle).addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8.0f), true))
        requireView().findViewById<RecyclerView>(R.id.wg_recyle).adapter = mAdapter
        //刷新逻辑
        requireView().findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener { reLoadData() }
        // Only the status is passed here; which page comes next is left to the presenter.
        mAdapter.setOnLoadMoreListener({ mPresenter?.getMoreListData(arguments?.getInt(DATA_STATUS)?:0) }, requireView().findViewById<RecyclerView>(R.id.wg_recyle))
    }


    override fun bindEvent() {
        mAdapter.setOnItemChildClickListener {
            adapter, view, position: Int ->
                val item = adapter.data[position] as CopyrightItem
            when (view?.id) {
                R.id.wg_item_btn_left -> {
                    CopyrightDescActivity.launcher(this.context, item.id)
            }
                R.id.wg_item_btn_right->
                    handleYellowEventByStatus(item)

            }
        }
    }


    override fun reLoadData() {

        // A reload always asks for page 1 of the stored status.
        mPresenter?.getListData(arguments?.getInt(DATA_STATUS) ?: 0, 1)
    }

    override fun loadDownCertifiSucView(url: String?) {
    }
    /**
     * 申请登记成功
     */
    override fun createCertiSucView(data: OrderInfo) {

    }

    /**
     * Null data keeps the current list, but the content is still shown and the refresh spinner
     * still stops.
     */
    override fun loadListDataView(data: ArrayList<CopyrightItem>?) {
       if(data!=null)
           mAdapter.setNewData(data)
        showContent()
        requireView().findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
    }

    override fun loadMoreListDataView(data: ArrayList<CopyrightItem>?) {
        // Only an empty list ends paging. A null result makes data?.size null rather than 0, so it
        // takes the else branch: nothing is added, load-more is marked complete, and another page
        // can still be requested.
        if (data?.size == 0) {
            mAdapter.loadMoreEnd()
        } else {
            if (data != null) {
                mAdapter.addData(data)
            }
             mAdapter.loadMoreComplete()
        }
    }

    /**
     * The error text is ignored; the adapter only shows its load-more failure state.
     */
    override fun loadMoreListDataFaileView(err: String?) {
        mAdapter.loadMoreFail()
    }

    override fun loadApplayRefundView() {
        // Reloads from page 1 so that item statuses are fetched again after the refund call.
        reLoadData()
    }
    /**
     * Status 0 opens ApplayElecCoryRightActivity with false. Status 3 with rejectStatus 0 opens it
     * with true. Status 3 with any other rejectStatus branches on refundStatus. Every other status
     * does nothing.
     */
    private fun handleYellowEventByStatus(copyrightItem:CopyrightItem){
        when(copyrightItem.status){
            0 ->
                ApplayElecCoryRightActivity.launcher(context, copyrightItem.id, false)
            3 ->{
                if(copyrightItem.rejectStatus == 0) {
                    ApplayElecCoryRightActivity.launcher(context, copyrightItem.id, true)
                }else{
                    // With refundStatus 2 a detail screen opens, for example comboBuyRecordId 5
                    // leads to UserComboInfoActivity and 0 to DealDescActivity with the order
                    // number; any other refundStatus sends a refund request instead.
                    if(copyrightItem.refundStatus ==2){
                        if(copyrightItem.comboBuyRecordId>0)
                            UserComboInfoActivity.launcher(context)
                        else
                            DealDescActivity.launcher(context, copyrightItem.orderNo)
                    }else{
                        mPresenter?.applayRefund(copyrightItem.id)//其他状态申请退款
                    }
                }
            }
        }
    }
}
