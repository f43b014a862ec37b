/*
 * Shows a seller's view of one order and lets the seller act on it according to the order's
 * status. The order id comes from the launching intent, and a fresh request goes to the presenter
 * on every resume. The OrderDesc handed to loadOrderDescData is stored in orderDesc and fills the
 * shared fields. switchStubView then arranges the header, bottom bar and countdown for the status,
 * and dealBtnEventByModel wires the buttons for that same status. A single CountDownTimer, shared
 * through countDownTime, rewrites a hint once per second and closes the screen when it runs out.
 */
package com.norsaro.cpytrade.ui.order.sell

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.View
import android.view.ViewStub

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.bean.PuCommentParams
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.order.AssesssmentDescActivity
import com.norsaro.cpytrade.ui.order.constract.OrderDescConstract
import com.norsaro.cpytrade.ui.order.presenter.OrderDescPresenter
import com.norsaro.cpytrade.ui.me.wallet.DealDescActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.ui.other.PublishCommentActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.Util
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.tsy.sdk.social.share_media.ShareWebMedia
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_order_desc.*

class SellOrderDescActivity : BaseTradeActivity<OrderDescConstract.Presenter, OrderDescConstract.View>(), OrderDescConstract.View {

    // Five step labels for the progress view; the index passed to setCurrentProgress marks the
    // current step: 1 while waiting for payment, 2 while waiting for transfer, 3 while waiting for
    // confirmation.
    val orderSutatus = arrayListOf("已拍下", "待付款", "待转让", "待确认", "待评价")
    // At most one timer is kept: createCountTime cancels the old one before replacing it, and
    // onDestroy cancels whatever is left.
    var countDownTime: CountDownTimer? = null
    // Null until the first successful load, so the click listeners in bindEvent read it through
    // safe calls and get null or 0 before then.
    var orderDesc: OrderDesc? = null
    // Falls back to 0 when the intent carries no id extra.
    var orderId: Int = 0

    companion object {
        const val INTENT_ORDER_ID = "orderID"

        /**
         * Callers must use this so the id is stored under INTENT_ORDER_ID, which initData reads
         * back.
         */
        fun launcher(fromActivity: Context, orderId: Int) {
            fromActivity.startActivity(Intent(fromActivity, SellOrderDescActivity::class.java).apply {
                putExtra(INTENT_ORDER_ID, orderId)
            })
        }
    }

    override fun initPresenter(): OrderDescConstract.Presenter {
        return OrderDescPresenter(this)
    }

    override fun getContentId(): Int = R.layout.activity_order_desc

    override fun initWidget() {
        this.topLayout.setTitle("订单详情")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        orderId = intent.getIntExtra(INTENT_ORDER_ID, 0)
    }

    override fun bindEvent() {
        wg_contract_bar.setOnClickListener {
            // The contract may still be null if the bar is tapped before loadOrderDescData has
            // run.
            startActivity(Util.getPDFIntent(orderDesc?.contract))
        }
        // productId is converted to Int, with 0 used while no order is loaded.
        wg_ip_bar.setOnClickListener { IPDescriptionActivity.launcher(this, orderDesc?.productId?.toInt() ?: 0, false) }
    }

    override fun loadOrderDescData(data: OrderDesc?) {
        // A null result is ignored, so the screen keeps whatever it showed before.
        data?.let {
            orderDesc = data
            // Status-specific texts and visibility are set first; dealBtnEventByModel at the end
            // then attaches listeners for the same status.
            switchStubView(data)
            ImageLoadUtil.getInstance().loadCircleImg(this@SellOrderDescActivity,wg_head , data.memberFace)
            ImageLoadUtil.getInstance().loadRoundImg(this@SellOrderDescActivity,wg_ip_img , data.imageAddr ,4)
            wg_name.text = data.memberName
            wg_ip_name.text = data.productName
            wg_ip_code.text = "代码" + data.productIpNO
            wg_ip_model.text = data.tranModeName
            wg_income_price.text = "¥" + data.actualReceiveMoney
            wg_ip_price.text = "¥" + data.productUnitPrice
            // Only when transferRole is 0 is the transfer fee shown as a deduction; for any other
            // role just its title row is hidden.
            if (data.transferRole == 0) {
                wg_transfer_price.text = "-¥" + data.transferFee
            } else {
                wg_ipdesc_transfer_title.visibility = View.GONE
            }
            wg_ipdesc_poundage.text = "-¥" + data.tradePoundage
            wg_od_poundrate.text = "服务佣金（按成交价的" + data.tradeProceRate + "%扣除）"
            // A count of zero or less leaves the layout's own text in place.
            if (data.productNum > 0) {
                wg_ip_count.text = "x" + data.productNum
            }
            // The contract bar is only ever made visible here, when a non-blank contract link
            // exists.
            if (!data.contract.isNullOrBlank()) {
                wg_contract_bar.visibility = View.VISIBLE
            }
            wg_order_mark.text = "订单备注:" + data.leaveMsg
            wg_order_no.text = "订单号:" + data.orderNo
            wg_order_time.text = "下单时间:" + data.placeorderTime
            dealBtnEventByModel(data)
        }
    }

    // The position argument is not used; the screen closes after a 1000 ms delay so the message
    // can be seen.
    override fun deleteOrderSuc(postition: Int) {
        showInfo("订单已删除")
        postFinish(1000)
    }

    // Each status chooses the progress header or the result header, the deal bar or the action
    // bar, and whether a countdown runs. A status not listed here leaves the layout unchanged.
    private fun switchStubView(data: OrderDesc) {
        when (data.orderStatus) {
            OrderBean.ORDER_WAIT_PAY -> {
                showOrderProOrStatus(true)

                // The timer is built before the texts are set and started at the end of this
                // branch.
                createCountTime(data.remainingTime, data.orderStatus)
                wg_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                wg_order_deal_bar.visibility = View.GONE
                wg_action_desc_bar.visibility = View.GONE
                wg_stepview.setDownDatas(orderSutatus)
                wg_order_stutas_info.text = "IP已拍下，等待买家付款"
                wg_stepview.setCurrentProgress(1)

                countDownTime?.start()
            }
            OrderBean.ORDER_WAIT_TRANS -> {
                showOrderProOrStatus(true)
                selectDealBarView(true)
                wg_stepview.setDownDatas(orderSutatus)
                wg_stepview.setCurrentProgress(2)
                wg_order_stutas_info.text = "买家已付款，待产权转让"
                wg_order_info.text = "平台服务商转让"
                wg_order_info.setOnClickListener {
                    H5WebViewActivity.launcher(this, "转让说明", null, null, StaticConst.H5_TRANSFE)
                }
                wg_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.prompt_orange), null)
                wg_deal_left_btn.visibility = View.GONE
                wg_deal_rigth_btn.text = "确认转让"
                wg_order_pay_time.visibility = View.VISIBLE
                wg_order_pay_time.text = "付款时间:${data.paymentTime}"
                // Stops a timer left over from an earlier load whose status had a countdown.
                countDownTime?.cancel()
            }
            OrderBean.ORDER_WAIT_SURE -> {
                showOrderProOrStatus(true)

                selectDealBarView(true)
                createCountTime(data.remainingTime, data.orderStatus)
                wg_order_info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                wg_stepview.setDownDatas(orderSutatus)
                wg_stepview.setCurrentProgress(3)
                wg_order_stutas_info.text = "您已转让产权，待买家确认交易"
                wg_order_pay_time.visibility = View.VISIBLE
                wg_order_pay_time.text = "付款时间:${data.paymentTime}"
                wg_order_tran_time.visibility = View.VISIBLE
                wg_order_tran_time.text = "转让时间:${data.transferTime}"
                wg_deal_left_btn.visibility = View.GONE
                wg_deal_rigth_btn.text = "提醒交易"
                countDownTime?.start()
            }
            OrderBean.ORDER_SUC -> {
                showOrderProOrStatus(false)
                // The image level chooses the status icon: 0 for success, 1 for refunding, 2 for
                // cancelled or refunded.
                wg_iv_status.setImageLevel(0)
                selectDealBarView(false)
                wg_order_action_info.text = "交易成功"
                wg_order_status_info.text = "钱款已打入您的账户"
                // isComment 1 turns the button into a grey "view comments" button;
                // dealBtnEventByModel checks the same flag to choose where the button leads.
                if (data.isComment == 1) {
                    wg_rigth_btn.text = "查看评论"
                    wg_rigth_btn.helper.setBorderColorNormal(Color.parseColor("#E6E6E6"))
                    wg_rigth_btn.helper.setBorderColorPressed(Color.parseColor("#E6E6E6"))
                    wg_rigth_btn.setTextColor(Color.parseColor("#666666"))
                }
                wg_order_tran_time.visibility = View.VISIBLE
                wg_order_tran_time.text = "转让时间:${data.transferTime}"
                wg_order_pay_time.visibility = View.VISIBLE
                wg_order_pay_time.text = "付款时间:${data.paymentTime}"
                wg_order_suc_time.visibility = View.VISIBLE
                wg_order_suc_time.text = "成交时间:${data.tradeFinishTime}"
            }
            OrderBean.ORDER_CANCEL -> {
                showOrderProOrStatus(false)
                wg_iv_status.setImageLevel(2)
                wg_order_action_info.text = "订单已取消，交易关闭"
                wg_order_status_info.visibility = View.GONE
                selectDealBarView(false)

                wg_rigth_btn.visibility = View.GONE

                // The left button becomes "delete order", and dealBtnEventByModel binds it to
                // deleteOrder.
                wg_cancel_quite.text = "删除订单"

            }
            OrderBean.ORDER_REFUNDING -> {
                showOrderProOrStatus(false)
                selectDealBarView(false)

                wg_cancel_quite.text = "退款详情"
                // The refund countdown writes into wg_order_status_info, not wg_order_info.
                createCountTime(data.remainingTime, data.orderStatus)
                wg_rigth_btn.text = "确认退款"

                wg_order_action_info.text = "退款处理中，请查看退款详情"
                wg_iv_status.setImageLevel(1)
                wg_order_tran_time.visibility = View.GONE
                wg_order_pay_time.visibility = View.VISIBLE
                wg_order_pay_time.text = "付款时间:${data.paymentTime}"

                countDownTime?.start()
            }
            OrderBean.ORDER_REFUND -> {
                showOrderProOrStatus(false)
                selectDealBarView(false)
                wg_order_action_info.text = "退款成功"
                wg_order_status_info.text = "该笔订单退款，已退还买家"
                wg_iv_status.setImageLevel(2)

                wg_cancel_quite.visibility = View.GONE
                wg_rigth_btn.text = "钱款去向"
                countDownTime?.cancel()
            }
        }
    }

    // Inflates one of the two header stubs and hides the other header. The safe calls cover a stub
    // or header that is not found, for example a stub that has already been inflated and replaced
    // on an earlier load.
    private fun showOrderProOrStatus(isShowPro: Boolean) {
        if (isShowPro) {
            val stub = findViewById<ViewStub>(R.id.wg_progress_bar)
            stub?.inflate()
            // Needed when a reload switches the status from a result state back to a progress
            // state.
            findViewById<ConstraintLayout>(R.id.wg_deal_suc_view)?.visibility = View.GONE

        } else {
            val stub = findViewById<ViewStub>(R.id.wg_deal_suc_bar)
            stub?.inflate()
            findViewById<ConstraintLayout>(R.id.wg_or_progress_view)?.visibility = View.GONE
        }
    }


    // 底部按钮事件定义
    private fun dealBtnEventByModel(data: OrderDesc) {
        // Listeners capture this load's data, so a later load with a new status binds them again.
        when (data.orderStatus) {
            OrderBean.ORDER_WAIT_TRANS -> {
                wg_deal_rigth_btn.setOnClickListener {
                    // The listener is built first and then handed to the dialog; its confirm
                    // button calls confirmTransfer and then dismisses the dialog.
                    DialogInterface.OnClickListener { dialog, _ ->
                        mPresenter?.confirmTransfer(data.orderId)
                        dialog.dismiss()
                    }.also { listener ->
                        val warmReminderMsg = Html.fromHtml("确认转让后，记得<font color='#ff4f11'>提醒</font>买家尽快确认交易")
                        DialogAlertUtils.showTwoBtnDialog(this, "转让提醒", warmReminderMsg, null, "确认转让", listener)
                    }
                }
            }
            OrderBean.ORDER_WAIT_SURE -> {
                // The reminder is sent at once, with no confirmation dialog.
                wg_deal_rigth_btn.setOnClickListener({ mPresenter?.tradeRemind(data.orderId) })
            }
            OrderBean.ORDER_REFUNDING -> {
                wg_cancel_quite.setOnClickListener({
                    // Uses the orderId from the intent, not data.orderId.
                    SellRefundDescActivity.launcher(this, orderId)
                })
                wg_rigth_btn.setOnClickListener {
                    // Only the confirm button carries a listener; it calls confirmRefund with the
                    // loaded order's id.
                    DialogAlertUtils.showTwoBtnDialog(this, "提示", "将直接退回买家账号交易结束", "取消", "确认退款", DialogInterface.OnClickListener { dialog, _ ->
                        mPresenter?.confirmRefund(data.orderId)
                        dialog.dismiss()
                    })

                }
            }
            OrderBean.ORDER_SUC -> {
                wg_cancel_quite.setOnClickListener {
                    // The shared link is StaticConst.IPDESCSHARE followed by the product id, with
                    // the app launcher icon as thumbnail.
                    var share = ShareWebMedia(StaticConst.IPDESCSHARE + orderDesc?.productId, orderDesc?.productName, "", BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
                    ShareDialgoBar(this).with(this).setShareContent(share).show()
                }
                wg_rigth_btn.setOnClickListener {
                    // isComment 0 opens the comment form; any other value opens the existing
                    // assessment.
                    if (data.isComment == 0){
                        // Missing order fields fall back to 0 or an empty string.
                        PublishCommentActivity.launcher(this, PuCommentParams(orderDesc?.orderId ?: 0, orderDesc?.memberName ?: "",
                                orderDesc?.buyerId ?: 0, orderDesc?.memberFace ?: "", orderDesc?.sellerId ?: 0, true))
                    }else{
                        AssesssmentDescActivity.launcher(this, orderId)
                    }
                }

            }
            OrderBean.ORDER_CANCEL -> {
                // Success is reported through deleteOrderSuc, which shows a message and closes the
                // screen.
                wg_cancel_quite.setOnClickListener { mPresenter?.deleteOrder(data.orderId, 0) }
            }
            OrderBean.ORDER_REFUND -> {
                wg_rigth_btn.setOnClickListener({
                    DealDescActivity.launcher(this, data.orderNo)
                })
            }
        }
    }

    override fun refreshData() {
        // Asks the presenter for this order's details; the second argument is always 2 here.
        mPresenter?.getOrderDescData(orderId, 2)
    }

    // Reloading on each resume lets the screen pick up status changes made in the screens it
    // launches, such as comments or refund details.
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    // time is the remaining time in milliseconds, and a tick fires every 1000 ms. The timer is
    // only created here; callers start it. orderStatus is captured when the timer is made, so it
    // decides which text a tick rewrites.
    private fun createCountTime(time: Long, orderStatus: Int) {
        countDownTime?.cancel()
        countDownTime = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Formats the remaining time with at most four time units.
                val fitTimeSpan = TimeUtils.getFitTimeSpan(millisUntilFinished, 0, 4)

                if (orderStatus == OrderBean.ORDER_WAIT_PAY) {
                    wg_order_info.text = Html.fromHtml("买家还有<font color='#FF943E'>$fitTimeSpan</font>来付款，超时将自动关闭")
                } else if (orderStatus == OrderBean.ORDER_WAIT_SURE) {
                    wg_order_info.text = Html.fromHtml("买家还有<font color='#FF943E'>$fitTimeSpan</font>来确认交易，超时将自动确认交易")
                }else if(orderStatus == OrderBean.ORDER_REFUNDING){
                    wg_order_status_info.text = Html.fromHtml("还剩<font color='#FF943E'>$fitTimeSpan</font>，超时将自动退款")
                }
            }

            // On expiry the screen closes instead of reloading, so the next visit shows the status
            // after the timeout.
            override fun onFinish() {
                showInfo("处理订单时间超时")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from writing into views of a destroyed activity.
        countDownTime?.cancel()
    }

    // The deal bar and the action description bar are never shown together; true shows the deal
    // bar and false the action bar.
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
