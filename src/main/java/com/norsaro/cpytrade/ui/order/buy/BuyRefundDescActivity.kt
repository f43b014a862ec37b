/*
 * Shows the refund details for one order, whose id comes in the "data" Intent extra, and lets the
 * user cancel or edit the refund request or call customer service. launcher starts the screen.
 * initWidget sets up the list and calls getRefundDesc, which fills the remaining-time text and the
 * adapter from OrderModel.queryRefundDetail. bindEvent attaches one listener object to each
 * button. A successful result for request code 100 resubmits the refund and reloads the details,
 * and a confirmed cancel closes the screen. Every use re-reads the id from the extra, which
 * defaults to 0 when it is missing.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.BuyRefundItemAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.RefundOrder
import com.norsaro.cpytrade.model.impl.OrderModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_buy_refund_desc.*

class BuyRefundDescActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        /**
         * Stores the order id under the "data" key. Every method here and
         * CancelRefundDialogListener read the id back from that key, so the key must stay the same
         * in all of them.
         */
        fun launcher(fromActivity: Activity, orderId: Int) {
            val intent = Intent(fromActivity, BuyRefundDescActivity::class.java)
            intent.putExtra("data", orderId)
            fromActivity.startActivity(intent)
        }
    }


    override fun getContentId(): Int {
        return R.layout.activity_buy_refund_desc
    }

    // Starts with no data and is filled by setNewData only after a detail request succeeds.
    val mAdapter = BuyRefundItemAdapter(null)

    override fun initWidget() {
        topLayout.setTitle("退款详情")

        wg_recycleview.run {
            layoutManager = LinearLayoutManager(this@BuyRefundDescActivity)
            // Sets 8dp gaps between items. dp2px converts the gap to pixels for the screen
            // density, so it is 16px at density 2.
            addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(8f), false))
            adapter = mAdapter
        }
        // The details are loaded once, when the widgets are set up. If the extra is missing, the
        // request uses order id 0.
        getRefundDesc(intent.getIntExtra("data", 0))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

    }


    override fun bindEvent() {
        // Each listener keeps this activity so that its click body can call cancelRefund or start
        // other screens from it.
        wg_left_btn.setOnClickListener(CancelRefundClickListener(this))
        wg_rigth_btn.setOnClickListener(EditRefundClickListener(this))
        wg_br_tv_service.setOnClickListener(ServicePhoneClickListener(this))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == 100)
            // Request code 100 brings back the edited refund description under the "data" extra.
            updateRefundInfo(data?.getStringExtra("data").toString())
    }

    // Resubmits the refund through applyRefund with the order id, a fixed -1 and the new text. On
    // success it shows a message and calls getRefundDesc again so the list shows the change. On
    // failure it shows the server's message and leaves the screen unchanged.
    private fun updateRefundInfo(s: String) {
        OrderModel.instance.applyRefund(this, intent.getIntExtra("data", 0), -1, s, object :
            DialogObserver<RefundOrder>(this) {
            override fun onSuccess(result: RefundOrder?) {
                showInfo("修改退款成功")
                getRefundDesc(intent.getIntExtra("data", 0))
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }


    // A null result leaves the screen as it was. The failure callback is empty, so the previous
    // content stays and no message is shown.
    fun getRefundDesc(orderId: Int) {
        OrderModel.instance.queryRefundDetail(this, orderId, object :
            DialogObserver<RefundOrder>(this) {
            override fun onSuccess(result: RefundOrder?) {
                // getFitTimeSpanByNow formats the span between now and refundAutoDate using at
                // most three time units.
                if (result != null) {
                    //自动退款
                    wg_yu_time.text = "还剩 ${TimeUtils.getFitTimeSpanByNow(result.refundAutoDate, 3)} "
                    //退款详情
                    mAdapter.setNewData(result.refundDetailMapList)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }


    // Runs only after the user confirms in the dialog opened by CancelRefundClickListener. On
    // success it shows a confirmation and calls postFinish to leave the screen. On failure it
    // shows the server's message and the screen stays open.
    fun cancelRefund(orderId: Int) {
        OrderModel.instance.cancelRefund(this, orderId, object : DialogObserver<String>(this) {
            override fun onSuccess(result: String?) {
                showInfo("撤销退款处理成功")
                postFinish()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    // There is no presenter. All requests go straight to OrderModel.instance, with DialogObserver
    // callbacks bound to this activity.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }
}
