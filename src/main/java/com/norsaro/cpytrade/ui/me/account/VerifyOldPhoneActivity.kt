/*
 * Screen for verifying the old phone number before binding a new one. initData asks the presenter
 * to send a code, and the presenter reports success through loadSendCodeSuc, which starts a
 * 60-second resend countdown. Typing a code enables the confirm button, which passes the entered
 * code to unitePhone. On success, loadUnitePhoneSuc opens BindNewPhoneActivity and closes this
 * screen. The countdown timer is cancelled in onDestroy.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.VerifyOldPhoneContract
import com.norsaro.cpytrade.ui.me.presenter.VerifyOldPhonePresenter
import kotlinx.android.synthetic.main.activity_verify_old_phone.*

//换绑手机号第一步（验证旧手机）
class VerifyOldPhoneActivity : BaseTradeActivity<VerifyOldPhoneContract.Presenter, VerifyOldPhoneContract.View>(),
    VerifyOldPhoneContract.View, TextWatcher {

    override fun loadUnitePhoneSuc() {
        // Calling finish after the launch removes this step from the back stack.
        BindNewPhoneActivity.launcher(this, 2)
        finish()
    }

    override fun initPresenter(): VerifyOldPhoneContract.Presenter {
        return VerifyOldPhonePresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_verify_old_phone
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, VerifyOldPhoneActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mPresenter?.getCode()
    }

    override fun initWidget() {
        topLayout.setTitle("")
        val mobile = UserModel.getInstance().getUserInfoByLocal()?.mobile
        if (!mobile.isNullOrBlank()) {
            // replaceRange swaps indices 3 through 7 for four asterisks, so 13812345678 is shown
            // as 138****678.
            wg_info.text = "已经向您的手机：" + mobile!!.replaceRange(3, 8, "****") + "发送验证码"
        }
    }

    override fun bindEvent() {
        wg_btn_sure.setOnClickListener {
            mPresenter?.unitePhone(wg_ed_yan.text.toString())
        }
        wg_get_ma.setOnClickListener {
            mPresenter?.getCode()
        }
        wg_ed_yan.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The button state is read from the field itself rather than from s, so it is enabled only
        // while the field is non-empty.
        wg_btn_sure.isEnabled = wg_ed_yan.text.toString().isNotEmpty()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    var downTimer: CountDownTimer? = null
    override fun loadSendCodeSuc() {
        startDownTime()
    }

    private fun startDownTime() {
        // This runs 60 one-second ticks and disables the resend button until onFinish re-enables
        // it.
        downTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(p0: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                // Integer division truncates the remaining time, so 59500 ms is shown as 59.
                wg_get_ma.text = "重新获取" + "(" + p0 / 1000 + ")s"
            }

            override fun onFinish() {
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops any pending tick or finish callback from touching the views
        // after the activity is destroyed.
        downTimer?.cancel()
    }

}
