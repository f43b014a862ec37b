package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.net.ApiService
import com.norsaro.cpytrade.ui.me.contract.BindPhoneEndContract
import com.norsaro.cpytrade.ui.me.presenter.BindPhoneEndPresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper
import kotlinx.android.synthetic.main.activity_bind_new_phone.*

/**
 *    修改手机号、绑定手机号界面
 */

class BindNewPhoneActivity : BaseTradeActivity<BindPhoneEndContract.Presenter, BindPhoneEndContract.View>(), BindPhoneEndContract.View, TextWatcher {
    // Non-null only while a countdown is running; onTextChanged reads it to keep the get-code
    // button disabled, and onDestroy cancels it.
    var downTimer: CountDownTimer? = null

    override fun getContentId(): Int {
        return R.layout.activity_bind_new_phone
    }

    override fun initPresenter(): BindPhoneEndContract.Presenter {
        return BindPhoneEndPresenter(this)
    }
    override fun initWidget() {
        topLayout.setTitle("")
        // A missing extra defaults to 1, which shows the bind title; any other value, such as
        // UPDATE_PHONE, shows the change-phone title.
        if (intent.getIntExtra(INTENT_TYPE, 1) == 1) {
            wg_title.text = "绑定手机号"
        } else {
            wg_title.text = "修改手机号"
        }
    }

    override fun bindEvent() {
        // 绑定手机号
        wg_btn_sure.setOnClickListener {
            mPresenter?.bindPhone(wg_ed_phone.text.toString(), wg_ed_code.text.toString())

        }
        // 获取验证码
        wg_get_ma.setOnClickListener {
            mPresenter?.getCode(wg_ed_phone.text.toString())
        }
        // Both fields share this watcher, so each keystroke in either one re-evaluates both
        // buttons in onTextChanged.
        wg_ed_phone.addTextChangedListener(this)
        wg_ed_code.addTextChangedListener(this)
    }
    override fun loadBindPhoneSuc() {
        showInfo("绑定成功")
        // The result carries the new phone number under "data"; the refresh token is then sent,
        // and an empty string is sent when no login data is stored.
        setResult(Activity.RESULT_OK, Intent().putExtra("data", wg_ed_phone.text.toString()))
        // 修改手机号号,刷新token
        ApiService.accountApi.refreshToken(AccountModel.getInstance().loginData?.refresh_token
                ?: "")
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : BaseObserver<Login>(this) {
                    override fun onSuccess(result: Login?) {
                        // The screen closes only after the refreshed login is saved; the failure
                        // handler is empty, so on failure the screen stays open.
                        AccountModel.getInstance().saveLoginData(result)
                        finish()
                    }
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}
                })
    }
    override fun loadSendCodeSuc() {
        // The countdown starts only once the presenter reports that the code was sent, not when
        // the button is clicked.
        startDownTime()
    }
    private fun startDownTime() {
        // Runs for sixty seconds with one-second ticks.
        downTimer = object : CountDownTimer(1000 * 60, 1000) {
            override fun onFinish() {
                // Clearing the field lets onTextChanged re-enable the button on later edits.
                downTimer = null
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }
            override fun onTick(millisUntilFinished: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                // The remaining seconds are truncated, so 59400 ms shows as 59.
                wg_get_ma.text = "重新获取(${millisUntilFinished / 1000})s"
            }
        }
        downTimer?.start()
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The get-code button needs a non-empty phone and no running countdown.
        wg_get_ma.isEnabled = wg_ed_phone.text.toString().isNotEmpty() && downTimer == null
        // Confirm needs both the phone and the code to be non-empty; their format is not checked
        // here.
        wg_btn_sure.isEnabled = wg_ed_phone.text.toString().isNotEmpty() && wg_ed_code.text.toString().isNotEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from touching the views after the screen is destroyed.
        downTimer?.cancel()
    }
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    companion object {
        const val INTENT_TYPE = "type"
        const val UPDATE_PHONE = 2
        const val REQUESTCODE = 12
        /**
         * Opens the screen for a result under REQUESTCODE, so the caller receives the phone number
         * in onActivityResult.
         */
        fun launcher(fromActivity: Activity, type: Int = 1) {
            val intent = Intent(fromActivity, BindNewPhoneActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            fromActivity.startActivityForResult(intent, REQUESTCODE)
        }
    }
}
