/*
 * Shows a buyer's view of one order. It reads an order id from the launching Intent, asks the
 * presenter for the details on every resume, and fills the screen when loadOrderDescData is called
 * back. The order status drives two matching branches: switchStubView picks the stub layout, step
 * labels, button texts and countdown, and orderActionByOrderType attaches the click handlers for
 * that same status, so the two must be changed together. A single CountDownTimer field is shared
 * by these steps: each reload cancels and replaces it, its ticks update the remaining-time text,
 * it closes the screen when it runs out, and onDestroy cancels it.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.ui.order.constract.OrderDescConstract
import com.norsaro.cpytrade.ui.order.presenter.OrderDescPresenter
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_buy_order_desc.*

class BuyOrderDescActivity : BaseTradeActivity<OrderDescConstract.Presenter, OrderDescConstract.View>(), OrderDescConstract.View {

    // launcher stores the id under INTENT_ORDER_ID and initData reads it back from the same key,
    // so the key and its Int type must match on both sides.
    companion object {
        const val INTENT_ORDER_ID = "orderID"
        fun launcher(fromActivity: Context, orderId: Int) {
            val intent = Intent(fromActivity, BuyOrderDescActivity::class.java)
            intent.putExtra(INTENT_ORDER_ID, orderId)
            fromActivity.startActivity(intent)
        }
    }

    // Holds the timer for the current status. It is null for ORDER_SUC, ORDER_CANCEL and
    // ORDER_REFUND because switchStubView clears it before branching and those branches never
    // create one.
    var countDownTime: CountDownTimer? = null

    var orderId = 0

    // Assigned only when loadOrderDescData receives non-null data; reading it before the first
    // successful load throws UninitializedPropertyAccessException.
    lateinit var orderDesc: OrderDesc

    override fun initPresenter(): OrderDescConstract.Presenter = OrderDescPresenter(this)


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra yields 0, and that 0 is then sent to the presenter unchanged by
        // refreshData.
        orderId = intent.getIntExtra(INTENT_ORDER_ID, 0)
    }

    override fun initWidget() {
        topLayout.setTitle("订单详情")
    }

    override fun bindEvent() {
        // These four listeners do not depend on status and are set once; the status-dependent ones
        // are attached on every load in orderActionByOrderType.
        wg_contract_bar.setOnClickListener(PdfClickListener(this))
        wg_ip_bar.setOnClickListener(ServiceClickListener(this))
        wg_service_bar.setOnClickListener(CallServiceClickListener(this))
        wg_bod_copy.setOnClickListener(CopyOrderNoClickListener(this))
    }

    override fun getContentId() = R.layout.activity_buy_order_desc

    // Called back by the presenter, and a null result leaves the screen as it was. Views shown
    // here only under a condition, such as the transfer fee, count and contract bar, are never
    // hidden again, so they stay visible on later reloads.
    override fun loadOrderDescData(data: OrderDesc?) {
        if (data == null) {
            return
        }

        orderDesc = data

        switchStubView(data)

        ImageLoadUtil.getInstance().loadCircleImg(this, wg_head, data.memberFace)
        ImageLoadUtil.getInstance().loadRoundImg(this, wg_ip_img, data.imageAddr, 4)

        wg_name.text = data.memberName

        wg_ip_name.text = data.productName

        wg_ip_code.text = "代码" + data.productIpNO

        wg_ip_model.text = data.tranModeName

        wg_income_price.text = "¥" + data.actualPayMoney

        wg_ip_price.text = "¥" + data.productUnitPrice

        // The transfer fee row appears only when transferRole is 1 and tradeMode is not 2. For
        // example, with transferRole 1, tradeMode 1 and transferFee 20 it shows "¥20", while with
        // tradeMode 2 it stays hidden.
        if (data.transferRole == 1 && data.tradeMode != 2) {
            wg_tran_title.visibility = View.VISIBLE
            wg_transfer_price.visibility = View.VISIBLE
            wg_transfer_price.text = "¥" + data.transferFee
        }

        // A count of 0 or less leaves whatever text wg_ip_count already had.
        if (data.productNum > 0) {
            wg_ip_count.text = "x" + data.productNum
        }

        if (!data.contract.isNullOrBlank()) {
            wg_contract_bar.visibility = View.VISIBLE
        }

        wg_order_mark.text = "订单备注:" + data.leaveMsg

        wg_order_no.text = "订单号:" + data.orderNo

        wg_order_time.text = "下单时间:" + data.placeorderTime

        // Runs after switchStubView, which inflates the stubs holding the buttons that get
        // listeners here.
        orderActionByOrderType(data)

    }

    override fun refreshData() {
        // onResume calls this, so the order is fetched again every time the screen returns to the
        // foreground.
        mPresenter?.getOrderDescData(orderId, 1)
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun deleteOrderSuc(postition: Int) {
        showInfo("订单已删除")
        // The screen closes through postFinish with a 1000 ms delay rather than right away.
        postFinish(1000)
    }

    private fun switchStubView(data: OrderDesc) {
        // Views and the timer survive from one reload to the next, so both are reset before
        // branching; only the ORDER_WAIT_TRANS branch shows the service bar again.
        wg_service_bar.visibility = View.GONE
        countDownTime?.cancel()
        countDownTime = null
        if (data.orderStatus == OrderBean.ORDER_WAIT_PAY) {
            showOrderProOrStatus(true)
            // The timer is only built here; it is started at the end of this branch, after the
            // texts are set.
            createCountTime(data.remainingTime, data.orderStatus)

            wg_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            selectDealBarView(true)

            wg_stepview.setDownDatas(arrayListOf("已拍下", "待付款", "待转让", "待确认", "待评价"))
            wg_order_stutas_info.text = "IP已拍下，等待买家付款"
            wg_deal_rigth_btn.text = "付款"
            wg_deal_left_btn.text = "取消订单"
            wg_stepview.setCurrentProgress(1)
            countDownTime?.start()

        } else if (data.orderStatus == OrderBean.ORDER_WAIT_SURE) {
            showOrderProOrStatus(true)
            selectDealBarView(true)
            createCountTime(data.remainingTime, data.orderStatus)
            wg_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            wg_stepview.setDownDatas(arrayListOf("已拍下", "已付款", "已转让", "待确认", "待评价"))
            wg_stepview.setCurrentProgress(3)

            wg_order_stutas_info.text = "卖家已转让产权，待确认交易"
            wg_order_pay_time.visibility = View.VISIBLE
            wg_order_pay_time.text = "付款时间:" + data.paymentTime
            wg_order_tran_time.visibility = View.VISIBLE
            wg_order_tran_time.text = "转让时间:" + data.transferTime
            wg_deal_left_btn.visibility = View.GONE
            wg_deal_rigth_btn.text = "确认交易"
            countDownTime?.start()

        } else if (data.orderStatus == OrderBean.ORDER_WAIT_TRANS) {
            // No timer is created in this branch, so countDownTime is still null from the reset
            // above.
            showOrderProOrStatus(true)
            selectDealBarView(false)
            wg_stepview.setDownDatas(arrayListOf("已拍下", "已付款", "待转让", "待确认", "待评价"))
            wg_stepview.setCurrentProgress(2)
            wg_order_stutas_info.text = "您已付款，待卖家产权转让"
            wg_order_info.text = "平台服务商转让"
            wg_order_info.setOnClickListener(SwitchStubViewClickListener(this))
            wg_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.prompt_orange), null)

            wg_cancel_quite.text = "申请退款"
            wg_service_bar.visibility = View.VISIBLE
            wg_rigth_btn.visibility = View.GONE

            wg_order_pay_time.visibility = View.VISIBLE
            wg_order_pay_time.text = "付款时间:" + data.paymentTime

            countDownTime?.start()

        } else if (data.orderStatus == OrderBean.ORDER_SUC) {
            showOrderProOrStatus(false)
            selectDealBarView(false)
            wg_iv_status.setImageLevel(0)
            wg_order_action_info.text = "交易成功"
            wg_order_status_info.visibility = View.GONE

            // When isComment is 1, the right button gets a grey border and grey text; any other
            // value keeps the style from the layout.
            if (data.isComment == 1) {
                wg_rigth_btn.text = "查看评论"
                wg_rigth_btn.helper.setBorderColorNormal(Color.parseColor("#E6E6E6"))
                wg_rigth_btn.helper.setBorderColorPressed(Color.parseColor("#E6E6E6"))
                wg_rigth_btn.setTextColor(Color.parseColor("#666666"))
            }

            wg_order_tran_time.visibility = View.VISIBLE
            wg_order_tran_time.text = "转让时间:" + data.transferTime
            wg_order_pay_time.visibility = View.VISIBLE
            wg_order_pay_time.text = "付款时间:" + data.paymentTime
            wg_order_suc_time.visibility = View.VISIBLE
            wg_order_suc_time.text = "成交时间:" + data.tradeFinishTime


        } else if (data.orderStatus == OrderBean.ORDER_REFUNDING) {
            // Here the countdown writes to wg_order_status_info, not wg_order_info, because this
            // branch inflates the result stub.
            showOrderProOrStatus(false)
            createCountTime(data.remainingTime, data.orderStatus)
            selectDealBarView(false)
            wg_cancel_quite.text = "撤销退款"
            wg_rigth_btn.text = "退款详情"
            wg_rigth_btn.visibility = View.VISIBLE
            countDownTime?.start()

        } else if (data.orderStatus == OrderBean.ORDER_CANCEL) {
            showOrderProOrStatus(false)
            selectDealBarView(false)
            wg_order_action_info.text = "订单已取消，交易关闭"
            wg_iv_status.setImageLevel(2)
            wg_rigth_btn.visibility = View.GONE
            wg_order_status_info.visibility = View.GONE
            wg_cancel_quite.text = "删除订单"

        } else if (data.orderStatus == OrderBean.ORDER_REFUND) {
            showOrderProOrStatus(false)
            selectDealBarView(false)
            wg_cancel_quite.visibility = View.GONE
            wg_order_action_info.text = "退款成功"
            wg_order_status_info.visibility = View.GONE
            wg_rigth_btn.text = "钱款去向"
        }

    }

    // Statuses that match no branch get no new listener, and a view keeps any listener set by an
    // earlier load with a different status.
    private fun orderActionByOrderType(data: OrderDesc) {
        if (data.orderStatus == OrderBean.ORDER_WAIT_PAY) {
            wg_deal_rigth_btn.setOnClickListener(PayClickListener(this))
            wg_deal_left_btn.setOnClickListener(OrderActionCancelOrder(this, data))

        } else if (data.orderStatus == OrderBean.ORDER_WAIT_SURE) {
            wg_deal_rigth_btn.setOnClickListener(OrderActionConfirmDeal(this, data))

        } else if (data.orderStatus == OrderBean.ORDER_WAIT_TRANS) {
            wg_cancel_quite.setOnClickListener(OrderActionApplyRefund(this, data))
            wg_rigth_btn.setOnClickListener(OrderActionTradeRemind(this, data))

        } else if (data.orderStatus == OrderBean.ORDER_SUC) {
            wg_cancel_quite.setOnClickListener(OrderActionShare(this))
            wg_rigth_btn.setOnClickListener(OrderActionComment(this, data))

        } else if (data.orderStatus == OrderBean.ORDER_REFUNDING) {
            wg_cancel_quite.setOnClickListener(OrderActionCancelRefund(this,data))
            wg_rigth_btn.setOnClickListener(OrderActionClickListener(this))

        } else if (data.orderStatus == OrderBean.ORDER_CANCEL) {
            wg_cancel_quite.setOnClickListener( DeleteOrderClickListener(this,data))

        } else if (data.orderStatus == OrderBean.ORDER_REFUND) {
            wg_rigth_btn.setOnClickListener(DealDescClickListener(this, data))

        }
    }

    // The timer runs for `time` milliseconds and ticks every 1000 ms. For example, a remainingTime
    // of 90000 gives about 90 ticks, each showing the remaining span formatted by
    // TimeUtils.getFitTimeSpan with at most 4 units. When it finishes, it shows a timeout message
    // and closes the activity.
    private fun createCountTime(time: Long, orderStatus: Int) {
        countDownTime?.cancel()
        countDownTime = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                showInfo("处理订单时间超时")
                finish()
            }

            override fun onTick(time: Long) {
                val timeStr = TimeUtils.getFitTimeSpan(time, 0, 4)
                // orderStatus is captured when the timer is created, and only ORDER_WAIT_PAY,
                // ORDER_WAIT_SURE and ORDER_REFUNDING update any text. A timer for any other
                // status ticks without changing the screen.
                when (orderStatus) {
                    OrderBean.ORDER_WAIT_PAY -> wg_order_info.text = Html.fromHtml("您还有<font color='#FF943E'>" + timeStr + "</font>来付款，超时将自动关闭")
                    OrderBean.ORDER_WAIT_SURE -> wg_order_info.text = Html.fromHtml("您还有<font color='#FF943E'>" + timeStr + "</font>来确认交易，超时将自动确认交易")
                    OrderBean.ORDER_REFUNDING -> wg_order_status_info.text = Html.fromHtml("还剩<font color='#FF943E'>" + timeStr + "</font>，超时将自动退款")
                }
            }

        }
    }

    // Inflates either the progress stub or the result stub and hides the root of the other, so
    // across reloads that change status only one of the two stays visible.
    private fun showOrderProOrStatus(isShowPro: Boolean) {
        // A ViewStub is gone from the hierarchy once inflated, so later calls find null
        if (isShowPro) {
            wg_progress_bar?.inflate()
            wg_deal_suc_view?.visibility = View.GONE
        } else {
            wg_deal_suc_bar?.inflate()
            wg_or_progress_view?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any pending onTick or onFinish, so finish and showInfo are not
        // called on an activity that has already been destroyed.
        if (countDownTime != null) {
            countDownTime?.cancel()
        }
    }

    // After every call exactly one of the two bars is visible: the two-button deal bar for
    // statuses that need the buyer to act, or the action bar otherwise.
    private fun selectDealBarView(orderDealShow: Boolean) {
        if (orderDealShow) {
            wg_order_deal_bar.visibility = View.VISIBLE
            wg_action_desc_bar.visibility = View.GONE
        } else {
            wg_order_deal_bar.visibility = View.GONE
            wg_action_desc_bar.visibility = View.VISIBLE
        }
    }


}
