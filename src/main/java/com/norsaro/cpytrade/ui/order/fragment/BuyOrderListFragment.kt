/*
 * Shows one page of the buyer's orders, filtered by the type and status stored in the fragment
 * arguments, and turns row button taps into presenter calls or screen launches. The presenter
 * fetches data and reports back through loadOrderData, loadMoreOrderData, loadMoreFaile and
 * deleteOrderSuc. These callbacks fill or trim the shared mAdapter. The first load comes from
 * lazyFetchData with a loading view. Later reloads come from onResume, pull-to-refresh and
 * refreshData. Paging comes from the adapter's load-more hook. Every request reads the same two
 * arguments, falling back to type 0 and status -1 when none are set.
 */
package com.norsaro.cpytrade.ui.order.fragment

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.BuyOderListAdapter
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.PuCommentParams
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.ui.market.PayActivity
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.ui.order.AssesssmentDescActivity
import com.norsaro.cpytrade.ui.order.buy.ApplyRefundActivity
import com.norsaro.cpytrade.ui.order.buy.BuyOrderDescActivity
import com.norsaro.cpytrade.ui.order.buy.BuyRefundDescActivity
import com.norsaro.cpytrade.ui.order.buy.MyBuyOrderListActivity
import com.norsaro.cpytrade.ui.order.constract.OrderListConstract
import com.norsaro.cpytrade.ui.order.presenter.OrderListPresenter
import com.norsaro.cpytrade.ui.other.PublishCommentActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tsy.sdk.social.share_media.ShareWebMedia
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.fragment_buy_order_list.*
import java.util.ArrayList

/**
 *订单列表
 */
class BuyOrderListFragment : BaseFragment<OrderListConstract.Presenter, OrderListConstract.View>(), OrderListConstract.View {

    /**
     * Refreshing and reloading issue the same first-page request, so both replace the list rather
     * than append to it.
     */
    override fun refreshData() {
        reLoadData()
    }

    override fun onResume() {
        super.onResume()
        // The reload only runs when isVisibleToUser is true, so a fragment that resumes without
        // being shown sends no request.
        if (isVisibleToUser) {
            refreshData()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initSetContentBefore() {
    }

    companion object {

        const val INTENT_TYPE = "orderType"
        const val INTENT_STATUS = "orderStatus"

        /**
         * The type and status stored here are the only filter inputs; every later request reads
         * them back from arguments.
         */
        @JvmStatic
        fun newInstance(orderType: Int, orderStatus: Int): BuyOrderListFragment {
            val args = Bundle()
            val fragment = BuyOrderListFragment()
            args.putInt(INTENT_TYPE, orderType)
            args.putInt(INTENT_STATUS, orderStatus)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only this first fetch shows the loading status view; later reloads keep the current content
     * until loadOrderData calls showContent.
     */
    override fun lazyFetchData() {
        showLoading("加载中")
        reLoadData()
    }

    override fun initPresenter(): OrderListConstract.Presenter {
        // This is called with a non-null context asserted, so it throws if the fragment is not
        // attached yet.
        return OrderListPresenter(context!!)
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_buy_order_list
    }

    override fun getStatusView(): MultipleStatusView? {
        return wg_statusview
    }

    override fun initWidget() {
        wg_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(10f), true))
        AdapterUtis.initRecyAdapter(mAdapter, context!!)
        AdapterUtis.initHeadRefresh(wg_refresh, context!!)
    }

    override fun bindEvent() {
        // 跳转
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            BuyOrderDescActivity.launcher(activity as MyBuyOrderListActivity, mAdapter.data[position].orderId)
        }

        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as OrderBean
            skipActivityByModel(item, view, position)
        }

        // 刷新
        wg_refresh.setOnRefreshListener { mPresenter?.getOrderList(arguments?.getInt(INTENT_TYPE) ?: 0, arguments?.getInt(INTENT_STATUS) ?: -1) }
        // Load-more sends the same type and status as the first-page request; the presenter is
        // responsible for tracking which page comes next.
        mAdapter.setOnLoadMoreListener({ mPresenter?.getMoreOrderList(arguments?.getInt(INTENT_TYPE) ?: 0, arguments?.getInt(INTENT_STATUS) ?: -1) }, wg_recycle)
    }

    /**
     * The adapter starts with no data and is only attached to wg_recycle in loadOrderData, so the
     * list shows nothing until the first result arrives.
     */
    val mAdapter = BuyOderListAdapter(null)

    override fun loadCategoryData(data: ArrayList<Sort>?) {
    }

    /**
     * The data is replaced rather than appended, and the adapter is re-attached on every result;
     * finishRefresh stops the pull-to-refresh indicator whether or not the refresh was
     * pull-triggered.
     */
    override fun loadOrderData(data: ArrayList<OrderBean>?) {
        mAdapter.setNewData(data)
        wg_recycle.adapter = mAdapter
        showContent()
        wg_refresh.finishRefresh()
    }

    override fun loadMoreOrderData(data: ArrayList<OrderBean>?) {
        // A null or empty page calls loadMoreEnd, which stops further load-more triggers; a page
        // of, for example, 10 orders is appended and loadMoreComplete re-arms the trigger.
        if (data != null && data.size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    /**
     * 按钮点击处理
     */
    private fun skipActivityByModel(item: OrderBean, view: View, position: Int) {
        if (view.id == R.id.wg_btn_del) {
            when (item.orderStatus) {
            // 删除订单
                (OrderBean.ORDER_CANCEL) -> {
                    deleteOrderDialog(item.orderId, position)
                }
                OrderBean.ORDER_SUC -> {
                    if (item.isComment == 1) {
                        AssesssmentDescActivity.launcher(activity as FragmentActivity, item.orderId)
                    } else {
                        // The share link is StaticConst.IPDESCSHARE with the productId appended,
                        // and the app launcher icon is decoded as the thumbnail.
                        var shareMedia = ShareWebMedia(StaticConst.IPDESCSHARE + item.productId, item.productName, "", BitmapFactory.decodeResource(context?.resources, R.mipmap.ic_launcher))
                        val dialog = ShareDialgoBar(context!!)
                        dialog.with(activity as FragmentActivity)
                            .setShareContent(shareMedia)
                            .show()
                    }
                }
                OrderBean.ORDER_REFUNDING -> {
                    mPresenter?.cancelRefund(item.orderId)
                }
                OrderBean.ORDER_WAIT_PAY -> {
                    mPresenter?.cancelOrder(item.orderId)
                }
                OrderBean.ORDER_WAIT_TRANS -> {
                    ApplyRefundActivity.launcher(context, item.orderId, item.productId)
                }
            }
        } else if (view.id == R.id.wg_btn_muli_action) {
            when (item.orderStatus) {
            // 待评论
                (OrderBean.ORDER_SUC) -> {
                    if (item.isComment == 1) {
                        var shareMedia = ShareWebMedia(StaticConst.IPDESCSHARE + item.productId, item.productName, "", BitmapFactory.decodeResource(context?.resources, R.mipmap.ic_launcher))

                        val dialog = ShareDialgoBar(context!!)
                        dialog.with(activity as FragmentActivity)
                            .setShareContent(shareMedia)
                            .show()
                    } else {
                        PublishCommentActivity.launcher(activity as FragmentActivity, PuCommentParams(item.orderId, item.sellerName, item.buyerId, item.sellerFace, item.sellerId, false))
                    }
                }
                OrderBean.ORDER_WAIT_TRANS -> {
                    mPresenter?.transferRemind(item.orderId)
                }
            // 退款中
                OrderBean.ORDER_REFUNDING -> {
                    BuyRefundDescActivity.launcher(activity as FragmentActivity, item.orderId)
                }
            // 已退款
                OrderBean.ORDER_REFUND -> {
                    // Unlike the other branches, this one passes orderNo rather than orderId.
                    DealDescActivity.launcher(activity as FragmentActivity, item.orderNo)
                }
            // 待确认
                OrderBean.ORDER_WAIT_SURE -> {
                    mPresenter?.confirmDeal(item.orderId)
                }
                OrderBean.ORDER_WAIT_PAY -> {
                    // The payment screen gets an OrderInfo built from this row's amounts, name,
                    // number and creation time.
                    PayActivity.launcher(activity as FragmentActivity, OrderInfo(item.canMoney, item.productName, item.orderNo, item.orderCreateTime, item.actualPayMoney))
                }
            }
        }
    }

    /**
     * Presenter messages are shown as a short toast.
     */
    override fun showInfo(info: String?) {
        ToastUtils.showShort(info)
    }

    override fun reLoadData() {
        // Status defaults to -1 and type to 0 when the fragment was created without newInstance.
        mPresenter?.getOrderList(arguments?.getInt(INTENT_TYPE) ?: 0, arguments?.getInt(INTENT_STATUS) ?: -1)
    }

    private fun deleteOrderDialog(id: Int, index: Int) {
        // The presenter is only asked to delete after the user confirms, and the row position goes
        // along so deleteOrderSuc can drop that row.
        DialogAlertUtils.showTwoBtnDialog(context!!, content = "确定删除该订单？", listener = DialogInterface.OnClickListener { di, which ->
            mPresenter?.deleteOrder(id, index)
            di.dismiss()
        })
    }

    override fun deleteOrderSuc(postition: Int) {
        // The row is removed at the position recorded when the button was tapped, without
        // reloading the list.
        mAdapter.remove(postition)
    }
}
