/*
 * Runs a two-step certification screen for a company bank card: CompanyBankCertPresenter does the
 * work and answers through the View callbacks here. On start, the user's verified details are
 * loaded into the company and identity fields. The first button checks the bank name and card
 * number, then requests a code. When that succeeds, it locks itself and enables the next button.
 * The next button submits the code and amount, and on success broadcasts a refresh and closes.
 */
package com.norsaro.cpytrade.ui.me.account

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.ui.me.contract.CompayBankCertContract
import com.norsaro.cpytrade.ui.me.presenter.CompanyBankCertPresenter

import kotlinx.android.synthetic.main.activity_compay_bank_certi.*
import org.greenrobot.eventbus.EventBus

/**
 * 对公银行卡认证
 */
class CompayBankCertiActivity : BaseTradeActivity<CompayBankCertContract.Presenter, CompayBankCertContract.View>(), CompayBankCertContract.View {
    override fun initPresenter(): CompayBankCertContract.Presenter {
        return CompanyBankCertPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_compay_bank_certi
    }

    override fun initWidget() {
        // The reply comes back through loadUserVeriInfo, which fills the fields the code request
        // later reads.
        mPresenter?.getUserVertifyInfo()
    }

    override fun bindEvent() {
        // Only the bank name and card number are checked here; the four prefilled fields are
        // passed as they stand, even if blank.
        wg_btn_code.setOnClickListener {
            if (wg_bank_name.getText().isBlank()) {
                wg_bank_name.setErrorTag("开户行名称不能为空")
                return@setOnClickListener
            }
            if ( wg_bank_no.getText().isBlank()) {
                wg_bank_no.setErrorTag("银行卡号不能为空")
                return@setOnClickListener
            }
            mPresenter?.getComPanyBankVerifyCode(wg_company_name.getText(),
                    wg_company_no.getText(), wg_name.getText(), wg_user_card.getText(),
                    wg_bank_no.getText(), wg_company_name.getText(), wg_bank_name.getText())
        }
        wg_next.setOnClickListener {
            val len = wg_input_code.getText().length
            // The code is checked before the amount, so if both are empty only the code field
            // shows an error.
            if (len == 0) {
                wg_input_code.setErrorTag("验证码不能为空")
                return@setOnClickListener
            }
            if (wg_input_rand_code.getText().isNullOrEmpty()) {
                wg_input_rand_code.setErrorTag("流水金额不能为空")
                return@setOnClickListener
            }
            mPresenter?.submitBankVerify(wg_input_rand_code.getText(), wg_input_code.getText())
        }
    }

    override fun loadUserVeriInfo(info: AuthBean?) {
        // A null reply leaves every field unchanged and shows no message.
        if (info == null) return
        wg_company_name.setText(info.companyName)
        wg_company_no.setText(info.creditcode)
        wg_name.setText(info.realname)
        wg_user_card.setText(info.idNo)
    }

    override fun getBankBillSuc(info: String) {
        // Disabling the button blocks a second request, and the returned string goes to the card
        // number field's setTagInfo.
        wg_btn_code.isEnabled = false
        wg_btn_code.text = "已获取银行流水"
        wg_btn_code.setTextColor(Color.LTGRAY)
        wg_next.isEnabled = true
        wg_bank_no.setTagInfo(info)

    }

    override fun submitCertSuc() {
        showInfo("银联认证成功")
        // Listeners of event REFRESHDATAUSER get an empty payload. The post comes before the delayed
        // finish, so they hear of success while this screen is still closing after 800 ms.
        EventBus.getDefault().post(Event<String>(EventCode.REFRESHDATAUSER, ""))
        postFinish(800L)
    }

    override fun loadApiFaile(code: Int, info: String) {
        // Every failure code is handled the same way: the message is shown and the screen stays
        // open.
        showInfo(info)
    }

    companion object {
        fun launcher(fromActivity: Context) {
            // The Intent carries no extras, because the screen fetches its own data in initWidget.
            fromActivity.startActivity(Intent(fromActivity, CompayBankCertiActivity::class.java))
        }
    }
}
