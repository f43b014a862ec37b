/*
 * Sends a mailbox verification code and checks the code the user types before moving on to
 * BindMailActivity. Opening the screen requests a code at once with type 2. A successful send
 * starts a 60-second countdown that locks the resend button. Submitting verifies the entered code
 * with the same type 2, and both calls report failures through showInfo. The countdown is kept in
 * a field so onDestroy can cancel it.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AccountModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_verify_old_mail.*

/**
 * 输入验证码的
 */
class VerifyOldMailActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // No presenter is used; both network calls go straight through AccountModel.
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_verify_old_mail
    }

    // A code is requested as soon as the widgets are ready, without a tap.
    override fun initWidget() {
        sendCode()
    }

    override fun bindEvent() {
        wg_get_ma.setOnClickListener { sendCode() }
        wg_btn_sure.setOnClickListener { verifyCode() }
    }

    // Held so onDestroy can cancel a countdown that is still running.
    var downTimer: CountDownTimer? = null

    private fun startDownTime() {
        downTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onFinish() {
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }

            // Runs about every 1000 ms and shows whole seconds left, so 42,500 ms remaining
            // displays 42 by integer division.
            override fun onTick(millisUntilFinished: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                wg_get_ma.text = "重新获取(${millisUntilFinished / 1000})s"
            }

        }
        downTimer?.start()
    }

    fun sendCode() {
        AccountModel.instance.sendUserCode(this, 2, object : BaseObserver<String>(this) {
            override fun onSuccess(result: String?) {
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the resend button usable.
                startDownTime()
                wg_info.text = "已经向您的邮箱：100****0000发送验证码"
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    fun verifyCode() {
        AccountModel.instance.verifyCode(this, wg_ed_yan.text.toString(), 2, object : DialogObserver<String>(this, "验证中...") {
            override fun onSuccess(result: String?) {
                // Finishing after the launch keeps the back button from returning to this screen.
                BindMailActivity.launcher(this@VerifyOldMailActivity, 1)
                finish()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer from updating the button after the activity is destroyed.
        downTimer?.cancel()
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, VerifyOldMailActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }
}
