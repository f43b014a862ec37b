/*
 * Runs the invite-earnings withdrawal screen, where the user picks WeChat, Alipay or a bank card
 * and submits an amount. When the screen starts it asks the presenter for account data, and the
 * presenter answers through the load callbacks below. The mode field mCurrentPayWay is set by the
 * account callback, the radio group, the bank picker and the binding callback. The confirm button
 * reads that mode to decide its action: bind an account, choose a card, or ask for the trade
 * password and submit the withdrawal.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.text.Editable
import android.text.TextWatcher

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.WithMoney
import com.norsaro.cpytrade.bean.WithRate
import com.norsaro.cpytrade.ui.me.contract.WithDrawByInviteContract
import com.norsaro.cpytrade.ui.me.presenter.WithDrawByInvitePresenter
import com.norsaro.cpytrade.widget.dialog.BankSelectListener
import com.norsaro.cpytrade.widget.dialog.InputAlipayBar
import com.norsaro.cpytrade.widget.dialog.InputDealPassBar
import com.norsaro.cpytrade.widget.dialog.InputWechatBar
import com.norsaro.cpytrade.widget.dialog.NumListener
import com.norsaro.cpytrade.widget.dialog.SelectBankCardBar
import com.norsaro.cpytrade.widget.top.TopLayout

import kotlinx.android.synthetic.main.activity_with_draw_by_invite.*

class WithDrawByInviteActivity:BaseTradeActivity<WithDrawByInviteContract.Presenter,WithDrawByInviteContract.View>(),WithDrawByInviteContract.View {

    // Stays at 5 until the account data arrives. After that, only the setters below change it, and
    // the confirm button reads it on each tap.
    var mCurrentPayWay = 5// 1微信 2支付宝 3银行卡 4添加微信 5添加支付宝 6选择银行卡
    // Set only when loadAccountInfoView gets non-null data, so the listeners check isInitialized
    // before they read it.
    lateinit var mAccountInfo:WithMoney
    // Null until a card is picked in this screen's bank sheet. Each withdrawal request sends its
    // memberBankId.
    var mCurrentBank:Bank?=null
    companion object {

        /**
         * Passes no extras, because the screen loads its own data.
         */
        fun launcher(fromActivity: Activity){
            fromActivity.startActivity(Intent(fromActivity,WithDrawByInviteActivity::class.java))
        }
    }


    override fun initPresenter(): WithDrawByInviteContract.Presenter {
        return WithDrawByInvitePresenter(this)
    }

    // The account data comes back through loadAccountInfoView, which fills the labels and sets the
    // starting mode.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mPresenter?.getAccountInfo()
    }

    override fun initWidget() {
        topLayout.setTitle("提现")
                .setRightImg(0,"提现说明")
                .setClickListener(object : TopLayout.TopClickListener{
                    override fun click(pos: Int) {
                        when(pos){
                            // Only the left button gets an action, which closes the screen.
                            R.id.wg_top_left->finish()
                        }
                    }
                })
    }

    override fun bindEvent() {
        wg_wdbi_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Enables the confirm button only while the amount has a non-whitespace character,
                // so empty or all-space input disables it.
                wg_wdbi_sure.isEnabled = !wg_wdbi_money.text.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        wg_wdbi_money_info.setOnClickListener {
            // A tap before the account data loads does nothing, which avoids reading the
            // uninitialized lateinit field. Otherwise it fills the amount with the full usable
            // balance.
            if(!::mAccountInfo.isInitialized) return@setOnClickListener
            wg_wdbi_money.setText("${mAccountInfo.usableAmount}")
        }

        wg_wdbi_alipay_info.setOnClickListener {
            InputAlipayBar(this)
                    .setListener_2(object : NumListener {
                        override fun onResult(result: String?) {
                            // The dialog's result is split on hyphens, and only the first two
                            // pieces are sent. For example, "a-b-c" sends "a" and "b", and a
                            // result without a hyphen sends null as the second piece. The type is
                            // 2, and the success comes back as loadBindAccountView(2, …).
                            mPresenter?.saveUserAmount(2,null,result?.split("-")?.getOrNull(0),result?.split("-")?.getOrNull(1))
                        }
                    })
                    .show()
        }

        wg_wdbi_wechat_info.setOnClickListener {
            InputWechatBar(this)
                    .setListener_2(object : NumListener {
                        override fun onResult(result: String?) {
                            // Type 1 saves the WeChat account, and the success comes back through
                            // loadBindAccountView(1, …).
                            mPresenter?.saveUserAmount(1,result)
                        }
                    })
                    .show()
        }

        wg_wdbi_upay_info.setOnClickListener {
            // The list arrives in loadBankData, which opens the card picker.
            mPresenter?.getBankBuyList()
        }
        // Each radio option picks a ready mode (1, 2 or 3) when its account is present, or a setup
        // mode (4, 5 or 6) otherwise. The button label is relabelled to match.
        wg_rg_pay_way.setOnCheckedChangeListener { _, checkedId ->
            if(!::mAccountInfo.isInitialized) return@setOnCheckedChangeListener
            when(checkedId){
                R.id.wg_rb_wechat->{
                    if(mAccountInfo.wxAccount.isNullOrBlank()){
                        wg_wdbi_sure.text = "添加微信账号提现"
                        mCurrentPayWay = 4
                    }
                    else{
                        wg_wdbi_sure.text = "提现"
                        mCurrentPayWay = 1
                    }
                }
                R.id.wg_rb_alipay->{
                    if(mAccountInfo.zfbAccount.isNullOrBlank()){
                        wg_wdbi_sure.text = "添加支付宝账号提现"
                        mCurrentPayWay = 5
                    }
                    else{
                        wg_wdbi_sure.text = "提现"
                        mCurrentPayWay = 2
                    }
                }
                R.id.wg_rb_upay->{
                    // A card must be chosen on this screen as well as flagged, so the bank option
                    // gives 6 until the picker has been used.
                    if(mAccountInfo.isSelectBank==0 || mCurrentBank==null){
                        wg_wdbi_sure.text = "选择银行卡提现"
                        mCurrentPayWay = 6
                    }
                    else{
                        wg_wdbi_sure.text = "提现"
                        mCurrentPayWay = 3
                    }
                }
            }
        }

        wg_wdbi_sure.setOnClickListener {
            when(mCurrentPayWay){
                5->{//添加支付宝账号
                    InputAlipayBar(this)
                            .setListener_2(object : NumListener {
                                override fun onResult(result: String?) {
                                    mPresenter?.saveUserAmount(2,null,result?.split("-")?.getOrNull(0),result?.split("-")?.getOrNull(1))
                                }
                            })
                            .show()
                }
                4->{//添加微信账号
                    InputWechatBar(this)
                            .setListener_2(object : NumListener {
                                override fun onResult(result: String?) {
                                    mPresenter?.saveUserAmount(1,result)
                                }
                            })
                            .show()
                }
                1,2,3->{//带密码确认提现
                    InputDealPassBar(this)
                            .setInputListener {
                                // Sends the mode as text. If no card was picked, the string
                                // template turns the null memberBankId into the text "null".
                                mPresenter?.submitWithDraw("$mCurrentPayWay",wg_wdbi_money.text.toString(),"${mCurrentBank?.memberBankId}",it)
                            }
                            .show()
                }
                6->{//选择银行卡提现
                    // This leads to the same picker as tapping the bank row, and picking a card
                    // there sets the mode to 3.
                    mPresenter?.getBankBuyList()
                }
            }
        }
    }

    override fun loadWithSucView() {
        showInfo("提现申请成功")
        // Closes the screen once the success message is shown.
        finish()
    }

    override fun loadWithDrawSuc() {

    }

    override fun loadRateInfo(data: WithRate?) {

    }

    override fun loadAccountInfoView(data: WithMoney?) {
        data?.apply {
            mAccountInfo = this
            // The highlighted part is part of the same clickable view, whose tap fills in the full
            // amount.
            wg_wdbi_money_info.text = HtmlCompat.fromHtml("可提现金额${this.usableAmount},  ${"<font color='#5A92E1'>全部提现</font> "}",HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Only the WeChat binding sets the starting mode, 4 or 1. The Alipay branch below only
            // updates its label.
            if(wxAccount.isBlank()){//没绑定微信账号
                mCurrentPayWay = 4
                wg_wdbi_wechat_info.text = HtmlCompat.fromHtml("请输入您的微信账号 ${"<font color='#FF943E'>●</font> "}",HtmlCompat.FROM_HTML_MODE_COMPACT)
            }else{//已绑定微信账号
                wg_wdbi_wechat_info.text = wxAccount
                mCurrentPayWay = 1
            }
            if(zfbAccount.isBlank()){//未绑定支付宝账号
                wg_wdbi_alipay_info.text = HtmlCompat.fromHtml("请输入您的支付宝账号 ${"<font color='#FF943E'>●</font> "}",HtmlCompat.FROM_HTML_MODE_COMPACT)
            }else{//绑定支付宝账号
                wg_wdbi_alipay_info.text = zfbAccount
            }


        }
        // Runs even when the data is null, so the bank row always shows its prompt.
        wg_wdbi_upay_info.text = HtmlCompat.fromHtml("请选择您的银行卡 ${"<font color='#FF943E'>●</font> "}",HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun loadBankData(data: ArrayList<Bank>) {
        // Each pick saves the card, flags isSelectBank on the in-memory account and sets the mode
        // to 3 straight away. The radio group is not touched.
        SelectBankCardBar(this).with(this)
        .setData(data)
        .setBankListener(object : BankSelectListener{
            override fun onResult(bank: Bank) {
                mCurrentBank = bank
                wg_wdbi_upay_info.text = bank.bank
                mAccountInfo.isSelectBank = 1
                mCurrentPayWay = 3
            }
        }).show()
    }

    // The type values match the first argument given to saveUserAmount: 1 means WeChat and 2 means
    // Alipay.
    override fun loadBindAccountView(type: Int, info: String?) {
        when(type){
            1->{
                // The string template stores a null result as the text "null", which is not blank,
                // so later checks treat the account as bound.
                mAccountInfo.wxAccount = "$info"
                wg_wdbi_wechat_info.text = info
                // Checking the radio button reruns the pay-way listener (cleared first, as checking
                // the button already checked does not). With the account now stored, it sets the
                // button text to "提现" and the way to 1 (or 2 below).
                wg_rg_pay_way.clearCheck()
                wg_rg_pay_way.check(R.id.wg_rb_wechat)
            }
            2->{
                mAccountInfo.zfbAccount = "$info"
                wg_wdbi_alipay_info.text = info
                wg_rg_pay_way.clearCheck()
                wg_rg_pay_way.check(R.id.wg_rb_alipay)
            }
        }
    }

    // The synthetic view references used above are bound to this layout.
    override fun getContentId() = R.layout.activity_with_draw_by_invite
}
