/*
 * Shows the seller's paged order list, filtered by the order type and status held in the fragment
 * arguments, and maps taps on each row's two buttons to actions chosen by the order's status. The
 * first page is requested from the presenter on lazy load, on resume while visible, and on
 * pull-to-refresh, and it comes back through loadOrderData. Scrolling to the end calls
 * getMoreOrderList, whose result reaches loadMoreOrderData or loadMoreFaile. Every callback
 * reaches widgets through view!!, so the presenter may call back only while the fragment's view
 * exists.
 */
package com.norsaro.cpytrade.ui.order.fragment

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.SellOderListAdapter
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.PuCommentParams
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.ui.order.AssesssmentDescActivity
import com.norsaro.cpytrade.ui.order.constract.OrderListConstract
import com.norsaro.cpytrade.ui.order.presenter.OrderListPresenter
import com.norsaro.cpytrade.ui.order.sell.MySellOrderListActivity
import com.norsaro.cpytrade.ui.order.sell.SellOrderDescActivity
import com.norsaro.cpytrade.ui.order.sell.SellRefundDescActivity
import com.norsaro.cpytrade.ui.other.PublishCommentActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tsy.sdk.social.share_media.ShareWebMedia
import com.selnora.common.base.BaseFragment
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.widget.MultipleStatusView

/**
 * 我的销售订单
 */
class SellOrderListFragment : BaseFragment<OrderListConstract.Presenter, OrderListConstract.View>(), OrderListConstract.View {


    companion object {
        const val INTENT_TYPE = "orderType"
        const val INTENT_STATUS = "orderStatus"

        /**
         * Stores both filters in the arguments bundle, where every fetch reads them again, so they
         * stay the same for the life of the fragment.
         */
        @JvmStatic
        fun newInstance(orderType: Int, orderStatus: Int): SellOrderListFragment {
            val fragment = SellOrderListFragment()
            val bundle = Bundle()
            bundle.putInt(INTENT_TYPE, orderType)
            bundle.putInt(INTENT_STATUS, orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts with null data and is attached to the RecyclerView only in loadOrderData, so the list
     * has no adapter until the first page arrives.
     */
    val mAdapter: SellOderListAdapter = SellOderListAdapter(null)

    override fun getContentLayout() = R.layout.fragment_order_list

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initSetContentBefore() {

    }

    /**
     * 懒加载
     */
    override fun lazyFetchData() {
        showLoading("加载中")
        reLoadData()
    }

    override fun initPresenter(): OrderListConstract.Presenter {
        // Needs the fragment to be attached, because context!! throws otherwise.
        return OrderListPresenter(context!!)
    }


    override fun getStatusView(): MultipleStatusView {
        return view!!.findViewById<MultipleStatusView>(R.id.wg_statusview)
    }

    override fun initWidget() {
        // Lays out rows vertically, with a 10dp divider decoration between them.
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(10F), true))
        AdapterUtis.initRecyAdapter(mAdapter, context)
        AdapterUtis.initHeadRefresh(view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh), context)
    }

    override fun bindEvent() {
        // Opens the order detail screen, which needs the host activity to be a
        // MySellOrderListActivity because of this cast.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            SellOrderDescActivity.launcher(this@SellOrderListFragment.activity as MySellOrderListActivity, (mAdapter.data[i] as OrderBean).orderId)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).setOnRefreshListener {
            // Pull-to-refresh asks for the first page with the same filters as reLoadData.
            mPresenter?.getOrderList(arguments?.getInt(INTENT_TYPE) ?: 0, arguments?.getInt(INTENT_STATUS) ?: -1)
        }
        mAdapter.setOnLoadMoreListener({
            mPresenter?.getMoreOrderList(arguments?.getInt(INTENT_TYPE) ?: 0, arguments?.getInt(INTENT_STATUS) ?: -1)
        }, view!!.findViewById(R.id.wg_recycle))

        // Sends the tapped child's view id, the row's order and its position to goActionByView.
        mAdapter.setOnItemChildClickListener { adapter, view, position -> goActionByView(view.id, mAdapter.data[position], position) }
    }


    /**
     * 首次获取数据成功
     */
    override fun loadOrderData(data: ArrayList<OrderBean>?) {
        // Replaces all rows and attaches the adapter, then clears both the loading status and the
        // refresh spinner.
        mAdapter.setNewData(data)
        view!!.findViewById<RecyclerView>(R.id.wg_recycle).adapter = mAdapter
        showContent()
        view!!.findViewById<SmartRefreshLayout>(R.id.wg_refresh).finishRefresh()
    }

    /**
     * 更多数据获取
     */
    override fun loadMoreOrderData(data: ArrayList<OrderBean>?) {
        // An empty page marks the end of the data, while a non-empty page is appended and loading
        // is re-enabled. Null data throws here.
        if (data!!.size > 0) {
            mAdapter.addData(data)
            mAdapter.loadMoreComplete()
        } else
            mAdapter.loadMoreEnd()
    }

    override fun deleteOrderSuc(postition: Int) {
        // The position is the index handed to deleteOrder by showDeleteDialog.
        mAdapter.remove(postition)
    }


    override fun refreshData() {
        reLoadData()
    }


    override fun onResume() {
        super.onResume()
        // Reloads only while the fragment is visible, so coming back from a detail, refund or
        // comment screen shows fresh statuses.
        if (isVisibleToUser())
            refreshData()
    }

    override fun loadCategoryData(data: ArrayList<Sort>?) {
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }

    /**
     * 业务：按钮触发的行为
     */
    private fun goActionByView(viewId: Int, order: OrderBean, position: Int) {
        //删除
        if (viewId == R.id.wg_btn_del) {
            // On the delete button, a refunding order opens refund details and a successful order
            // opens its comment (isComment 1) or a share sheet. A cancelled order asks before
            // deleting, and other statuses do nothing.
            when (order.orderStatus) {
                OrderBean.ORDER_REFUNDING -> SellRefundDescActivity.launcher(activity as FragmentActivity, order.orderId)
                OrderBean.ORDER_SUC -> {//交易成功
                    if (order.isComment == 1)
                        AssesssmentDescActivity.launcher(activity as FragmentActivity, order.orderId)//查看评论
                    else//分享
                        ShareDialgoBar(context!!).with(activity as FragmentActivity).setShareContent(ShareWebMedia(StaticConst.IPDESCSHARE + order.productId, order.productName, "", BitmapFactory.decodeResource(context?.resources, R.mipmap.ic_launcher))).show()
                }
                OrderBean.ORDER_CANCEL -> showDeleteDialog(order.orderId, position)
            }
        }
        //多功能按钮
        if (viewId == R.id.wg_btn_muli_action) {
            // The multi-action button is handled separately. For a successful order it swaps the
            // two choices used by the delete button: share when a comment exists, otherwise write
            // one.
            when (order.orderStatus) {
                OrderBean.ORDER_WAIT_TRANS -> {//转让提醒
                    // Sends confirmTransfer only after the user confirms in the two-button dialog.
                    DialogAlertUtils.showTwoBtnDialog(context!!, "转让提醒", Html.fromHtml("确认转让后，记得<font color='#ff4f11'>提醒</font>买家尽快确认交易"), sureText = "确认转让",
                            listener = DialogInterface.OnClickListener { dialog, which ->
                                mPresenter?.confirmTransfer(order.orderId)
                                dialog.dismiss()
                            })
                }
                OrderBean.ORDER_WAIT_SURE -> {
                    // Calls tradeRemind once the user confirms in the dialog.
                    DialogAlertUtils.showTwoBtnDialog(context!!, content = "确认操作后,待卖家同意,该订单将交易成功?",
                            listener = DialogInterface.OnClickListener { dialog, which ->
                                mPresenter?.tradeRemind(order.orderId)
                                dialog?.dismiss()
                            })
                }
                OrderBean.ORDER_REFUNDING-> {//确认退款
                    // Confirms the refund at once, with no confirmation dialog.
                    mPresenter?.confirmRefund(order.orderId)
                }
                OrderBean.ORDER_SUC -> {//评论：
                    if (order.isComment == 1) {
                        ShareDialgoBar(context!!).with(activity as FragmentActivity).setShareContent(ShareWebMedia(StaticConst.IPDESCSHARE + order.productId, order.productName, "", BitmapFactory.decodeResource(context?.resources, R.mipmap.ic_launcher))).show()
                    } else
                        PublishCommentActivity.launcher(activity as FragmentActivity, PuCommentParams(order.orderId, order.buyerName, order.buyerId, order.buyerFace, order.sellerId, true))
                }
                OrderBean.ORDER_REFUND -> {//订单详情
                    // Opens the deal details screen keyed by orderNo, unlike the other screens,
                    // which take orderId.
                    DealDescActivity.launcher(activity as FragmentActivity, order.orderNo)
                }
            }
        }
    }


    override fun showInfo(info: String?) {
        ToastUtils.showShort(info)
    }


    /**
     * 删除当前订单
     */
    private fun showDeleteDialog(orderId: Int, index: Int) {
        // Calls deleteOrder only after confirmation and passes the row index along, so
        // deleteOrderSuc can remove that exact row.
        DialogAlertUtils.showTwoBtnDialog(context!!, content = "确定删除该订单？",
                listener = DialogInterface.OnClickListener { dialog, which ->
                    mPresenter?.deleteOrder(orderId, index)
                    dialog.dismiss()
                })
    }


    override fun reLoadData() {
        // With missing arguments the request uses type 0 and status -1. For example, a fragment
        // made without newInstance asks for getOrderList(0, -1).
        mPresenter?.getOrderList(arguments?.getInt(INTENT_TYPE) ?: 0, arguments?.getInt(INTENT_STATUS) ?: -1)
    }


}
