/*
 * Shows a confirmation screen for a CreateOrder passed in by another activity, then submits it and
 * opens payment. The order arrives as a serializable intent extra and is read into mOrderInfo in
 * initData. initWidget then picks a layout variant from tranMode and fills the views from the same
 * object. The submit button sends the product id, quantity and typed message through OrderModel
 * and moves on to PayActivity when the call succeeds.
 */
package com.norsaro.cpytrade.ui.market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.OrderModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil

class SumbitOrderActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        /**
         * The caller receives this code in onActivityResult to recognise results coming back from
         * this screen.
         */
        const val REQUESTCODE = 0X13
        private const val INTENT_ORDER = "order"
        /**
         * Uses the same INTENT_ORDER key that initData reads, so the two must stay in step.
         */
        fun launcher(fromActivity: Activity, order: CreateOrder) {
            val mIt = Intent(fromActivity, SumbitOrderActivity::class.java)
            mIt.putExtra(INTENT_ORDER, order)
            fromActivity.startActivityForResult(mIt, REQUESTCODE)
        }
    }

    /**
     * Must be assigned in initData before initWidget, bindEvent or submitOrder read it; reading a
     * lateinit property before assignment throws.
     */
    lateinit var mOrderInfo: CreateOrder

    override fun getContentId() = R.layout.activity_sumbit_order

    override fun initWidget() {
        val mImg = findViewById<ImageView>(R.id.wg_agree)
        mImg.isSelected = true
        // The layout is switched before bindData runs, so bindData's tranModeName overwrites the
        // wg_ip_model label each mode sets.
        switchLayoutByModel(mOrderInfo.tranMode)
        bindData(mOrderInfo)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The cast throws if the extra is missing or is not a CreateOrder.
        this.mOrderInfo = intent.getSerializableExtra(INTENT_ORDER) as CreateOrder
    }

    override fun bindEvent() {
        findViewById<TextView>(R.id.wg_btn_sumbit).setOnClickListener {
            submitOrder()
        }
    }

    /**
     * 初始化 促销
     */
    private fun initCheapLayout() {
        getTopLayout().setTitle("参加活动")
        findViewById<TextView>(R.id.wg_ip_model).text = "促销"
        findViewById<TextView>(R.id.wg_price_title).text = "促销价:"
        //显示 促销 bar
        findViewById<ConstraintLayout>(R.id.wg_cheap_bar).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.wg_cheap_bar02).visibility = View.VISIBLE

        //设置提交按钮
        submitBtnStatus()
        // isTransfer 0 shows that the seller pays shipping; any other value shows the fee, e.g.
        // transferFee 12 gives "¥12".
        if (this.mOrderInfo!!.isTransfer == 0) {
            findViewById<TextView>(R.id.wg_tran_price).text = "卖家承担"
        } else {
            findViewById<TextView>(R.id.wg_tran_price).text = "¥" + this.mOrderInfo!!.transferFee
        }

    }

    /**
     * 初始化一口价
     */
    private fun initSinglePriceLayout() {
        getTopLayout().setTitle("确认订单")
        findViewById<TextView>(R.id.wg_btn_sumbit).text = "提交订单"

        findViewById<ConstraintLayout>(R.id.wg_single_price_bar).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.wg_cheap_bar).visibility = View.GONE
        findViewById<TextView>(R.id.wg_ip_model).text = "一口价"
        findViewById<ConstraintLayout>(R.id.wg_cheap_bar02).visibility = View.GONE
        findViewById<TextView>(R.id.wg_pay_title).text = "实付款:"
        findViewById<TextView>(R.id.wg_price_title).visibility = View.GONE

        // Same shipping rule as the promotion layout, but written to the single-price bar's own
        // text view.
        if (this.mOrderInfo!!.isTransfer == 0) {
            findViewById<TextView>(R.id.wg_singer_tran_price).text = "卖家承担"
        } else {
            findViewById<TextView>(R.id.wg_singer_tran_price).text = "¥" + this.mOrderInfo!!.transferFee
        }

    }

    /**
     * 竞拍 状态
     */
    private fun initAcutionLayout() {

        // Only the auction and promotion layouts call submitBtnStatus, so only they let the
        // agreement toggle enable or disable submitting.
        getTopLayout().setTitle("报名交保证金")
        findViewById<ConstraintLayout>(R.id.wg_cheap_bar02).visibility = View.GONE
        findViewById<TextView>(R.id.wg_ip_model).text = "竞拍"
        findViewById<ConstraintLayout>(R.id.wg_jingpai_bar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.wg_xieyi_info).text = "竞拍需同意示例商城竞拍协议"
        findViewById<TextView>(R.id.wg_price_title).text = "保证金:"
        findViewById<TextView>(R.id.wg_pay_title).text = "保证金:"

        //设置提交按钮
        submitBtnStatus()

    }

    /**
     * 授权
     */
    private fun initAuthorizationlayout() {

        getTopLayout().setTitle("确认订单")
        findViewById<TextView>(R.id.wg_btn_sumbit).text = "提交订单"
        findViewById<TextView>(R.id.wg_ip_model).text = "授权"
        findViewById<ConstraintLayout>(R.id.wg_single_price_bar).visibility = View.VISIBLE
        // Hides the shipping row entirely, so isTransfer is not consulted in this mode.
        findViewById<TextView>(R.id.wg_title_tran).visibility = View.GONE
        findViewById<TextView>(R.id.wg_singer_tran_price).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.wg_cheap_bar).visibility = View.GONE
        findViewById<TextView>(R.id.wg_ip_count).visibility = View.VISIBLE
        // For example, productNum 3 is shown as "x3".
        findViewById<TextView>(R.id.wg_ip_count).text = "x" + this.mOrderInfo!!.productNum
        findViewById<TextView>(R.id.wg_pay_title).text = "实付款:"
        findViewById<TextView>(R.id.wg_price_title).visibility = View.GONE
    }

    /**
     * Modes 0, 1, 2 and 4 each have a layout; any other value, such as 3, matches no branch and
     * leaves the layout file's defaults.
     */
    private fun switchLayoutByModel(ipModel: Int) {
        when (ipModel) {
            0 ->
                initSinglePriceLayout()

            1 ->
                initAcutionLayout()

            2 ->
                initAuthorizationlayout()

            4 ->
                initCheapLayout()
        }
    }

    /**
     * 判断按钮 是否可以点击
     */
    private fun submitBtnStatus() {
        val mImg = findViewById<ImageView>(R.id.wg_agree)
        // Decides from the state before flipping it. initWidget starts it selected, so the first
        // tap greys and disables the button and clears the selection. A second tap turns the
        // button yellow, enables it and selects the image again.
        mImg.setOnClickListener {
            if (mImg.isSelected) {
                findViewById<TextView>(R.id.wg_btn_sumbit).setBackgroundResource(R.drawable.bg_corner_gray)
                findViewById<TextView>(R.id.wg_btn_sumbit).isEnabled = false
            } else {
                findViewById<TextView>(R.id.wg_btn_sumbit).setBackgroundResource(R.drawable.bg_yellow_corner)
                findViewById<TextView>(R.id.wg_btn_sumbit).isEnabled = true
            }
            findViewById<ImageView>(R.id.wg_agree).isSelected = !findViewById<ImageView>(R.id.wg_agree).isSelected
        }
    }

    /**
     * 绑定数据
     */
    private fun bindData(result: CreateOrder?) {
        // A null order leaves every view unchanged.
        result?.apply {
            ImageLoadUtil.getInstance().loadCircleImg(this@SumbitOrderActivity, findViewById<ImageView>(R.id.wg_head), this.sellerFace)
            ImageLoadUtil.getInstance().loadRoundImg(this@SumbitOrderActivity, findViewById<ImageView>(R.id.wg_ip_img), this.imageAddr, 4)
            findViewById<TextView>(R.id.wg_ip_model).text = this.tranModeName
            findViewById<TextView>(R.id.wg_ip_name).text = this.productName
            findViewById<TextView>(R.id.wg_name).text = this.sellerName
            findViewById<TextView>(R.id.wg_ip_code).text = "代码" + this.productIpNO
            findViewById<TextView>(R.id.wg_pay_money).text = "¥" + this.actualPayMoney
            //总价
            findViewById<TextView>(R.id.wg_totle_price).text = "¥"+this.subtotal
            //促销
            findViewById<TextView>(R.id.wg_cheap_price).text = "¥"+this.subtotal
            // Promotion mode shows proPrice; every other mode shows productUnitPrice.
            if (this.tranMode == 4) {
                findViewById<TextView>(R.id.wg_price).text = "¥"+this.proPrice
            }else{
                findViewById<TextView>(R.id.wg_price).text = "¥"+this.productUnitPrice
            }


        }
    }

    /**
     * 提交订单
     */
    internal fun submitOrder() {
        // The message is read from the text field at the moment of the click. The DialogObserver
        // is built with a "submitting" label and reports the result through the two callbacks
        // below.
        OrderModel.getInstance().submitOrder(this, 2, this.mOrderInfo.productId, this.mOrderInfo.productNum, findViewById<EditText>(R.id.wg_ed_msg).text.toString(), object : DialogObserver<OrderInfo>(this,"提交数据..") {
            override fun onSuccess(result: OrderInfo?) {
                // Asserts the result is non-null; a successful call with no body throws here
                // instead of opening payment.
                PayActivity.launcher(this@SumbitOrderActivity,result!!)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Shows the server's error message and keeps the user on this screen so they can
                // try again.
                showInfo(errorMsg)
            }

        })
    }

    /**
     * No presenter is created; this screen calls OrderModel directly.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }
}
