/*
 * Lets a buyer request a refund for one order. The launcher passes orderId and productId extras,
 * and initData copies them into fields. initWidget then loads the refund breakdown for that order
 * into the seller, fee and total views. The submit button works only while the reason field holds
 * text. Its click listener reads the fields and the reason, then calls applyRefund. On success,
 * applyRefund opens the refund detail screen and closes both the order detail screen and this one.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.ApplayRefundBean
import com.norsaro.cpytrade.bean.RefundOrder
import com.norsaro.cpytrade.model.impl.OrderModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.base.ViewManager
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_apply_refund.*

class ApplyRefundActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {


    companion object {
        fun launcher(fromActivity: Context?, orderId: Int, productId: Int) {
            val intent = Intent(fromActivity, ApplyRefundActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("productId", productId)
            // A null context starts nothing.
            fromActivity?.startActivity(intent)
        }
    }

    // Both ids stay 0 when the launcher's extras are missing.
    var orderId: Int = 0
    var productId: Int = 0


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        orderId = intent.getIntExtra("orderId", 0)
        productId = intent.getIntExtra("productId", 0)

    }

    override fun initWidget() {
        topLayout.setTitle("申请退款")

        // This query uses orderId, so it targets the right order only if initData has already
        // stored the extra.
        getRefundPriceData()

    }


    override fun bindEvent() {

        wg_refund_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty reason greys out and disables submit, and any text turns it yellow and
                // enables it. The state before the first edit comes from the layout.
                if (s?.isEmpty()!!) {
                    wg_btn_submit.setBackgroundResource(R.drawable.bg_corner_gray)
                    wg_btn_submit.isEnabled = false
                } else {
                    wg_btn_submit.setBackgroundResource(R.drawable.bg_yellow_corner)
                    wg_btn_submit.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        /**
         * 提交退款
         */
        wg_btn_submit.setOnClickListener(ApplyRefundSubmitClickListener(this))

        /**
         * 联系售后
         */
        wg_ar_service.setOnClickListener(ApplyRefundServiceClickListener(this))


    }


    /**
     * 申请退款
     */
    fun applyRefund(orderId: Int, lanId: Int, desc: String) {
        // The submit listener passes productId as lanId.
        OrderModel.getInstance().applyRefund(this, orderId, lanId, desc, object : DialogObserver<RefundOrder>(this) {
            override fun onSuccess(t: RefundOrder?) {
                BuyRefundDescActivity.launcher(this@ApplyRefundActivity, orderId)
                // Closes the order detail screen before closing this one, so back from the refund
                // detail does not return to the pre-refund order or this form.
                ViewManager.getInstance().finishActivity(BuyOrderDescActivity::class.java)
                finish()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: Int) {
                showInfo(errorMsg)

            }

        })

    }


    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int {

        return R.layout.activity_apply_refund
    }


    /**
     * 获取退款金额
     */
    private fun getRefundPriceData() {

        OrderModel.getInstance().getOrderDataByApplayRefund(this, orderId, object : DialogObserver<ApplayRefundBean>(this) {

            override fun onSuccess(t: ApplayRefundBean?) {
                t?.apply {
                    ImageLoadUtil.getInstance().loadCircleImg(this@ApplyRefundActivity, wg_ar_sell_head, t.sellerFace)
                    wg_ar_sell_name.text = t.sellerName
                    // The transfer box is checked only when isReturn is 1. In that case the fee
                    // shows as real text. Otherwise it shows only as a hint, so with isReturn 0
                    // and a fee of 5 the field stays empty with hint "¥5".
                    wg_ar_transfer_select.isChecked = t.isReturn == 1
                    wg_ar_refund_price.text = "¥${t.refundMoney}"
                    if (t.isReturn == 1) {
                        wg_ar_transfer_price.text = "¥${t.transferFee}"

                    } else {
                        wg_ar_transfer_price.hint = "¥${t.transferFee}"
                    }
                    // The tip reads as the actual payment minus the transfer fee. The total below
                    // shows actualRefundMoney as sent and is not computed here.
                    wg_ar_refund_tip.text = "实付款¥${t.actualPayMoney}，扣除转让费¥${t.transferFee}"
                    wg_ar_total_price.text = "¥${t.actualRefundMoney}"

                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: Int) {
                // Shows the error message, and the views keep their layout defaults.
                showInfo(errorMsg)

            }

        })

    }
}
