/*
 * Shows the details of one wallet trade record, looked up by an order number passed in the
 * launching Intent. initWidget groups the optional layout rows by trade type, initData reads the
 * order number and asks WalletModel for the record, and the success callback fills the rows shared
 * by every trade before filling one type-specific section. The type-specific methods read the
 * widget arrays, so initWidget must have filled them before a result arrives.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.TradeHisDesc
import com.norsaro.cpytrade.model.impl.WalletModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver

class DealDescActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,
        IBaseContract.View>() {

    companion object {

        const val INTENT_ORDERNO: String = "no";

        /**
         * Does nothing when the context is null; otherwise stores the order number under
         * INTENT_ORDERNO, where initData reads it back.
         */
        fun launcher(fromActivity: Context?, orderNo: String) {
            if (fromActivity == null) return
            val intent = Intent(fromActivity, DealDescActivity::class.java)
            intent.putExtra(INTENT_ORDERNO, orderNo)
            fromActivity?.startActivity(intent)
        }

    }

    /**
     * Each array holds the rows one trade type reveals; wg_shop_info, wg_pay_type and
     * wg_service_money belong to more than one group, so the groups share those view objects.
     */
    lateinit var buyDscWidgets: Array<ConstraintLayout>
    lateinit var sellDscWidgets: Array<ConstraintLayout>
    lateinit var rechagerWidgets: Array<ConstraintLayout>
    lateinit var withdrawWidgets: Array<ConstraintLayout>

    /**
     * No presenter is used; the record is fetched directly through WalletModel.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_deal_desc
    }

    override fun initWidget() {
        getTopLayout().setTitle("记录详情");

        buyDscWidgets = arrayOf(findViewById<ConstraintLayout>(R.id.wg_shop_info),
                findViewById<ConstraintLayout>(R.id.wg_pay_type))
        sellDscWidgets = arrayOf(findViewById<ConstraintLayout>(R.id.wg_shop_info),
                findViewById<ConstraintLayout>(R.id.wg_income_money),
                findViewById<ConstraintLayout>(R.id.wg_service_money))
        rechagerWidgets = arrayOf(findViewById<ConstraintLayout>(R.id.wg_pay_type))
        withdrawWidgets = arrayOf(findViewById<ConstraintLayout>(R.id.wg_withdraw),
                findViewById<ConstraintLayout>(R.id.wg_service_money),
                findViewById<ConstraintLayout>(R.id.wg_with_bank))
    }

    /**
     * Only sets rows to VISIBLE and never hides any, so rows outside the group keep the visibility
     * they had.
     */
    private fun showWidget(widgets: Array<ConstraintLayout>) {
        widgets.forEach { wg -> wg.visibility = View.VISIBLE }
    }

    /**
     * Reveals the shop info and pay type rows, then hides the pay type row again when payMethod is
     * null, which leaves only shop info showing.
     */
    private fun shadeBuyView(result: TradeHisDesc?) {
        showWidget(buyDscWidgets);

        if (result?.payMethod == null) {
            findViewById<ConstraintLayout>(R.id.wg_pay_type).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.wg_tv_method).text = result.payMethod
        }
        // Falls back to an empty string when the result or its tradeDesc is null.
        findViewById<TextView>(R.id.wg_shop_desc).text = result?.tradeDesc?.toString() ?: ""
    }

    private fun shadeSellView(result: TradeHisDesc?) {
        showWidget(sellDscWidgets);

        findViewById<TextView>(R.id.wg_shop_desc).text = result?.tradeDesc?.toString() ?: ""

        // A positive actualMoney fills the income and service-fee rows; zero or less hides both
        // rows that showWidget just revealed, for example actualMoney 0 leaves only shop info
        // visible.
        if (result?.actualMoney!! > 0) {
            findViewById<TextView>(R.id.wg_inc_money).text = "¥" + result?.actualMoney
            findViewById<TextView>(R.id.wg_tv_sermoney).text = "¥" + result?.serviceFee
        } else {
            findViewById<ConstraintLayout>(R.id.wg_income_money).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.wg_service_money).visibility =
                    View.GONE
        }
    }

    /**
     * Recharge reuses the single pay type row that the buy section also uses.
     */
    private fun shadeRecharView(result: TradeHisDesc?) {
        showWidget(rechagerWidgets);

        findViewById<TextView>(R.id.wg_tv_method).text = result?.payMethod
    }

    private fun shadeWithDrawView(result: TradeHisDesc?) {
        showWidget(withdrawWidgets);

        findViewById<TextView>(R.id.wg_pay_method).text = result?.payMethod
        findViewById<TextView>(R.id.wg_tv_withdraw).text = "¥" + result?.tradeMoney
        findViewById<TextView>(R.id.wg_tv_sermoney).text = "¥" + result?.serviceFee
        findViewById<TextView>(R.id.wg_tv_bank).text = result?.bankName
    }

    /**
     * Fills the rows common to every trade type; a null result returns at once and leaves them
     * untouched.
     */
    private fun shadePublicView(result: TradeHisDesc?) {
        if (result == null)
            return
        // The sign is empty for the two listed statuses, "+" when budgetType is 1, and "-"
        // otherwise; for example, an unlisted status with budgetType 2 and tradeMoney 50 shows
        // "-50".
        val sign: String =
                if (result.tradeStatus == "交易关闭" || result.tradeStatus == "待付款")
                    ""
                else if (result.budgetType == 1)
                    "+"
                else
                    "-"

        findViewById<TextView>(R.id.wg_deal_price).text = sign + result.tradeMoney


        // The transfer bar shows only when the flag equals exactly 1; any other value hides it.
        if (result.isShowTransferFee == 1) {
            findViewById<ConstraintLayout>(R.id.wg_trans_bar).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.wg_tv_trans_price).text = "-\uFFE5" + result.transferFee
        } else {
            findViewById<ConstraintLayout>(R.id.wg_trans_bar).visibility = View.GONE;
        }
        findViewById<TextView>(R.id.wg_sell_name).text = result?.title.toString()
        findViewById<TextView>(R.id.wg_deal_status).text = result?.tradeStatus.toString()
        findViewById<TextView>(R.id.wg_create_time).text = result?.tradeTime
        findViewById<TextView>(R.id.wg_deal_no).text = result?.tradeNo
    }

    /**
     * Reads the order number that launcher stored and requests the record for it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val orderNo = intent.getStringExtra(INTENT_ORDERNO)
        getDealDescApi(orderNo)
    }

    private fun getDealDescApi(orderNo: String) {
        WalletModel.getInstance().getRecordDesc(
                this, orderNo,
                object : BaseObserver<TradeHisDesc>(this) {
                    // Common fields are filled first; tradeType then picks at most one section, so
                    // a null result, a null type or a type outside 1 to 4 gets no type-specific
                    // rows.
                    override fun onSuccess(result: TradeHisDesc?) {
                        shadePublicView(result)

                        var tradeType = result?.tradeType
                        when (tradeType) {
                            1 -> shadeWithDrawView(result)
                            2 -> shadeRecharView(result)
                            3 -> shadeBuyView(result)
                            4 -> shadeSellView(result)
                        }
                    }

                    // On failure only the error message is shown, and no rows are filled.
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        showInfo(errorMsg)
                    }

                }
        )
    }

    override fun bindEvent() {

    }

}
