/*
 * Shows the account security screen: phone, email, login and payment passwords, and WeChat, QQ and
 * Weibo bindings. initData asks the presenter for the binding status and the user info, and the
 * presenter answers through loadAccountStatus and loadUserInfo, which fill in labels, colours and
 * the phone click handler. Social button clicks use the cached accountStatus to choose between
 * starting a platform login and unbinding. bindSuc and unbindSuc then update that button and the
 * cached flag. In every status check, 0 is the not-set or unbound case.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AccountStatus
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.ui.me.contract.AccountSecureContract
import com.norsaro.cpytrade.ui.me.presenter.AccountSecurePresenter
import com.ruffian.library.widget.RTextView
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import kotlinx.android.synthetic.main.activity_account_secure.*

class AccountSecureActivity : BaseTradeActivity<AccountSecureContract.Presenter, AccountSecureContract.View>(), AccountSecureContract.View {
    // Set only by loadAccountStatus with non-null data. Social button clicks are ignored in
    // otherAccountBindByPlarm until it is set, because reading it earlier throws.
    lateinit var accountStatus: AccountStatus

    override fun initPresenter(): AccountSecureContract.Presenter {
        return AccountSecurePresenter(this)
    }

    override fun initWidget() {
        topLayout.setTitle("账户管理")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The two requests are independent, so their answers can arrive in either order; each
        // fills only its own widgets.
        mPresenter?.getAccountStatus() // 获取账户绑定状态
        mPresenter?.getUserInfo(-1) // 获取用户信息
    }

    override fun loadAccountStatus(data: AccountStatus?) {
        data ?: return
        this.accountStatus = data
        // A status of 0 labels the button "set"; any other value labels it "modify".
        wg_btn_phone.text = if (data.mobileStatus == 0) "设置" else "修改"
        wg_btn_mail.text = if (data.emailStatus == 0) "设置" else "修改"
        wg_btn_pass.text = if (data.passwordStatus == 0) "设置" else "修改"
        // The if-expression also sets wg_pass_info as a side effect before yielding the button
        // label.
        wg_btn_pay_pass.text = if (data.traderPasswordStatus == 0) {
            wg_pass_info.text = "请设置支付密码"
            "设置"
        } else {
            wg_pass_info.text = "修改支付密码"
            "修改"
        }
        // Passing true when unbound turns that button yellow; bound buttons get the tip colour.
        changeBtn(wg_btn_wechat, data.wxStatus == 0)
        changeBtn(wg_btn_qq, data.qqStatus == 0)
        changeBtn(wg_btn_sina, data.wbStatus == 0)
        wg_btn_wechat.text = if (data.wxStatus == 0) "未绑定" else "已绑定"
        wg_btn_qq.text = if (data.qqStatus == 0) "未绑定" else "已绑定"
        wg_btn_sina.text = if (data.wbStatus == 0) "未绑定" else "已绑定"
    }

    // Text colour and border colour always use the same resource, so text and outline match.
    private fun changeBtn(button: RTextView, isCheck: Boolean) {
        button.setTextColor(ContextCompat.getColor(this, if (isCheck) R.color.text_yellow else R.color.text_tip))
        button.helper.borderColorNormal = ContextCompat.getColor(this, if (isCheck) R.color.text_yellow else R.color.text_tip)
    }

    // The phone button gets no listener here: loadUserInfo attaches it after the mobile number is
    // known, because the target screen depends on it.
    override fun bindEvent() {
        wg_btn_mail.setOnClickListener { BindMailActivity.launcher(this@AccountSecureActivity, 2) }
        wg_btn_pass.setOnClickListener { ChangeLoginPassActivity.launcher(this@AccountSecureActivity) }
        wg_btn_pay_pass.setOnClickListener { SetPayPassActivity.launcher(this@AccountSecureActivity) }
        wg_btn_wechat.setOnClickListener { otherAccountBindByPlarm(PlatformType.WEIXIN) }
        wg_btn_qq.setOnClickListener { otherAccountBindByPlarm(PlatformType.QQ) }
        wg_btn_sina.setOnClickListener { otherAccountBindByPlarm(PlatformType.SINA_WB) }
    }

    // A null data is treated like a missing mobile and missing email, so the bind-new-phone path
    // is used.
    override fun loadUserInfo(data: UserInfo?) {
        val mobile = data?.mobile
        if (mobile.isNullOrBlank()) {
            wg_btn_phone.setOnClickListener { BindNewPhoneActivity.launcher(this@AccountSecureActivity) }
        } else {
            // Characters 3 to 7 become four asterisks, so "13812345678" shows as "138****678".
            wg_bing_phone.text = "已绑定${mobile!!.replaceRange(3, 8, "****")}"
            wg_btn_phone.setOnClickListener { VerifyOldPhoneActivity.launcher(this@AccountSecureActivity) }
        }
        wg_bing_phone.setTextColor(ContextCompat.getColor(this@AccountSecureActivity, R.color.text_tip))
        val email = data?.email
        // With no email, wg_email_info keeps its layout text and colour.
        if (!email.isNullOrEmpty()) {
            wg_email_info.text = data?.email
            wg_email_info.setTextColor(ContextCompat.getColor(this@AccountSecureActivity, R.color.text_tip))
        }
    }

    // Each platform maps to one numeric code for unbindPlarm: WeChat 2, QQ 0, Weibo 1. A null or
    // other platform matches no branch and does nothing.
    fun otherAccountBindByPlarm(plarm: PlatformType?) {
        if (!::accountStatus.isInitialized) return
        when (plarm) {
            PlatformType.WEIXIN -> {
                if (accountStatus.wxStatus == 0) mPresenter?.goPlarmLogin(PlatformType.WEIXIN, this)
                else mPresenter?.unbindPlarm(2)
            }
            PlatformType.QQ -> {
                if (accountStatus.qqStatus == 0) mPresenter?.goPlarmLogin(PlatformType.QQ, this)
                else mPresenter?.unbindPlarm(0)
            }
            PlatformType.SINA_WB -> {
                if (accountStatus.wbStatus == 0) mPresenter?.goPlarmLogin(PlatformType.SINA_WB, this)
                else mPresenter?.unbindPlarm(1)
            }
        }
    }

    // Results are also forwarded to SocialApi, so the social SDK receives the results of login
    // screens it launched.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SocialApi.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // Updating the cached status keeps the next click on the same button on the bind path instead
    // of unbinding again.
    override fun unbindSuc(plarm: PlatformType) {
        when (plarm) {
            PlatformType.WEIXIN -> {
                wg_btn_wechat.text = "未绑定"
                changeBtn(wg_btn_wechat, true)
                accountStatus.wxStatus = 0
            }
            PlatformType.QQ -> {
                wg_btn_qq.text = "未绑定"
                changeBtn(wg_btn_qq, true)
                accountStatus.qqStatus = 0
            }
            PlatformType.SINA_WB -> {
                wg_btn_sina.text = "未绑定"
                changeBtn(wg_btn_sina, true)
                accountStatus.wbStatus = 0
            }
        }
    }

    // Setting the flag to 1 means the next click on that button goes to unbindPlarm.
    override fun bindSuc(plarm: PlatformType) {
        when (plarm) {
            PlatformType.WEIXIN -> {
                wg_btn_wechat.text = "已绑定"
                changeBtn(wg_btn_wechat, false)
                accountStatus.wxStatus = 1
            }
            PlatformType.QQ -> {
                wg_btn_qq.text = "已绑定"
                changeBtn(wg_btn_qq, false)
                accountStatus.qqStatus = 1
            }
            PlatformType.SINA_WB -> {
                wg_btn_sina.text = "已绑定"
                changeBtn(wg_btn_sina, false)
                accountStatus.wbStatus = 1
            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_account_secure
    }

    companion object {
        /**
         * Only the calling activity is needed; no extras are put on the intent.
         */
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, AccountSecureActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }
}
