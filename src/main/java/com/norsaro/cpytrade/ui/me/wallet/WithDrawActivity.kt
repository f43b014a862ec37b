/*
 * Screen for requesting a cash withdrawal to a chosen bank card. On data init it asks the
 * presenter for rate info, and loadRateInfo stores the limits, balance and fee rate in withRate,
 * which the fill-all and submit handlers read. Tapping the bank field asks the presenter for the
 * card list, which returns through loadBankData into a selection bar that sets withDrawBank.
 * Submit checks the amount, then opens the deal-password bar, whose completion sends the request;
 * loadWithDrawSuc closes the screen.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.WithRate
import com.norsaro.cpytrade.ui.me.contract.WithDrawContract
import com.norsaro.cpytrade.ui.me.presenter.WithDrawPresenter
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.dialog.BankSelectListener
import com.norsaro.cpytrade.widget.dialog.InputDealPassBar
import com.norsaro.cpytrade.widget.dialog.SelectBankCardBar
import com.norsaro.cpytrade.widget.top.TopLayout
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.PasswordEditText

class WithDrawActivity : BaseTradeActivity<WithDrawContract.Presenter, WithDrawContract.View>(), WithDrawContract.View {
    /**
     * Set only by the card selection callback; submit shows a prompt and stops while this is null.
     */
    var withDrawBank: Bank? = null
    /**
     * Null until loadRateInfo runs; the fill-all and submit handlers return without doing anything
     * while it is null.
     */
    var withRate: WithRate? = null
    override fun getContentId(): Int {
        return R.layout.activity_with_draw
    }

    /**
     * Built once in initWidget and reused on every submit; each submit replaces its input
     * listener.
     */
    lateinit var inputDealPassBar: InputDealPassBar

    override fun initPresenter(): WithDrawContract.Presenter? {
        return WithDrawPresenter(this)
    }

    override fun initWidget() {
        // The left top button closes the screen; any other top click opens the history screen.
        getTopLayout().setTitle("提现").setRightImg(text = "明细")
                .setClickListener(object : TopLayout.TopClickListener {
                    override fun click(id: Int) {
                        if (id == R.id.wg_top_left) {
                            finish()
                        } else {
                            DealHisActivity.launcher(this@WithDrawActivity)
                        }
                    }

                })
        inputDealPassBar = InputDealPassBar(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Rate info must arrive before the amount buttons have any effect.
        mPresenter?.getRateInfo()
    }

    override fun bindEvent() {
        findViewById<TextView>(R.id.wg_wdraw_bank).setOnClickListener {
            mPresenter?.getBankBuyList()
        }
        findViewById<TextView>(R.id.wg_with_all).setOnClickListener {
            if (withRate == null) return@setOnClickListener
            // Fills the amount field with the balance, capped at the maximum or raised to the
            // minimum; e.g. with canMoney 500 and maxCashMoney 200 the field gets 200 and the
            // maximum message shows.
            if (withRate!!.canMoney!! > withRate!!.maxCashMoney!!) {
                findViewById<EditText>(R.id.wg_et_money).setText("${withRate?.maxCashMoney}")
                showInfo("最高提现${withRate?.maxCashMoney}")
            } else if (withRate!!.canMoney!! < withRate!!.minCashMoney!!) {
                showInfo("最低提现${withRate?.minCashMoney}")
                findViewById<EditText>(R.id.wg_et_money).setText("${withRate?.minCashMoney}")
            } else {
                findViewById<EditText>(R.id.wg_et_money).setText("${withRate?.canMoney}")
            }

        }
        findViewById<Button>(R.id.wg_btn_with).setOnClickListener {
            if (withRate == null) return@setOnClickListener
            if (withDrawBank == null) {
                showInfo("请选择银行卡")
                return@setOnClickListener
            }
            val et = findViewById<EditText>(R.id.wg_et_money)
            if (et.text.isNullOrBlank()) {
                showInfo("请输入提现金额")
                return@setOnClickListener
            }
            // Blank text is already rejected above, so this path catches text that does not parse
            // as a number and shows the same prompt.
            var money = et.text.toString().toFloatOrNull() ?: run { showInfo("请输入提现金额"); return@setOnClickListener }
            // Checks run in order maximum, minimum, balance, and stop at the first failure; e.g.
            // with max 200, min 10 and balance 150, an input of 180 passes the first two checks
            // and fails on balance.
            if (money > withRate!!.maxCashMoney!!) {
                showInfo("最高提现${withRate!!.maxCashMoney!!}")
                return@setOnClickListener
            }
            if (money < withRate!!.minCashMoney!!) {
                showInfo("最低提现${withRate!!.minCashMoney!!}")
                return@setOnClickListener
            }
            if (money > withRate!!.canMoney!!) {
                showInfo("超出余额${withRate!!.canMoney!!}")
                return@setOnClickListener
            }
            // The listener is replaced on each tap so it captures this tap's amount; the amount is
            // sent as the Float's string form, e.g. "150.0".
            inputDealPassBar.setInputListener(object : PasswordEditText.PasswordFullListener {
                override fun passwordFull(psd: String?) {
                    // A selected card with no account number is sent as an empty string.
                    mPresenter?.submitWithDraw(withDrawBank?.bankAccount ?: "", money.toString(), psd!!)
                }
            }).show()
        }

        findViewById<TextView>(R.id.wg_withDraw_arg).setOnClickListener {
            H5WebViewActivity.launcher(this, "云禾提现协议", params = StaticConst.H5_WITHDRAW_AGREEMENT)
        }

    }

    override fun loadRateInfo(data: WithRate?) {
        withRate = data
        findViewById<TextView>(R.id.wg_tv_canmoney).setText("可用余额¥${data?.canMoney}")
        // The fee rate is treated as a percentage: the first figure divides it by 100 and the
        // second shows it with a percent sign.
        val p = data?.cashProceRate!!
        findViewById<TextView>(R.id.wg_draw_cost).setText("额外扣除${p / 100}服务费（费率${p}%）")

        findViewById<TextView>(R.id.wg_title).text = "最低提现${data?.minCashMoney},最高${data?.maxCashMoney}"
    }

    override fun loadWithDrawSuc() {
        // The success message is shown after the finish is posted.
        postFinish()
        showInfo("提现申请成功")
    }

    override fun loadBankData(data: ArrayList<Bank>) {
        // A new selection bar is built each time a card list arrives.
        SelectBankCardBar(this)
                .with(this)
                .setData(data)
                .setBankListener(object : BankSelectListener {
                    override fun onResult(bank: Bank) {
                        withDrawBank = bank
                        // The bank field shows the bank name followed by the card's last four
                        // digits in brackets.
                        findViewById<TextView>(R.id.wg_wdraw_bank).text = "${bank.bank}(${bank.lastFour})"
                        ImageLoadUtil.getInstance().loadImg(this@WithDrawActivity, findViewById<ImageView>(R.id.wg_img), bank.bankLogo)
                    }

                })
                .show()
    }


    companion object {
        /**
         * No extras are passed; the screen fetches everything through its presenter.
         */
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, WithDrawActivity::class.java))
        }
    }

}
