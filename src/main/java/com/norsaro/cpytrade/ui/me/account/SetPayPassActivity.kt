/*
 * Screen for setting a payment password that is confirmed with an SMS verification code. Opening
 * the screen requests a code at once, and each successful request starts a 60-second countdown
 * that locks the resend button. The activity watches both input fields and enables the confirm
 * button only while both hold text. Confirming sends the password and code, and on success updates
 * the locally stored user record and closes the screen.
 */
package com.norsaro.cpytrade.ui.me.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_set_pay_pass.*

/**
 * 设置支付密码
 */
class SetPayPassActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), TextWatcher {


    override fun getContentId(): Int {
        return R.layout.activity_set_pay_pass
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }


    override fun initWidget() {


        topLayout.setTitle("")

        // The password field accepts at most 6 characters.
        wg_ed_pass.filters = arrayOf(InputFilter.LengthFilter(6))

        val userInfoByLocal = UserModel.getInstance().userInfoByLocal
        val mobile = userInfoByLocal?.mobile
        // replaceRange swaps indices 3 to 7 for four asterisks, so "13812345678" is shown as
        // "138****678".
        wg_info.text = "已经向您的手机号：${mobile?.replaceRange(3, 8, "****")}发送验证码"

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The code is requested as soon as the screen opens, without the user pressing the resend
        // button.
        sendUserCodeApi()
    }

    override fun bindEvent() {


        wg_btn_sure.setOnClickListener {
            submitPayApi()
        }

        wg_get_ma.setOnClickListener {
            sendUserCodeApi()
        }

        // Tapping toggles a selected state, and the state decides whether the password is shown as
        // plain text or masked.
        wg_check_pay.setOnClickListener {
            wg_check_pay.isSelected = !wg_check_pay.isSelected
            if (wg_check_pay.isSelected) {
                wg_ed_pass.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                wg_ed_pass.inputType =
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        }

        // Both fields share this activity as their watcher, so afterTextChanged checks both fields
        // whichever one changed.
        wg_ed_pass.addTextChangedListener(this)

        wg_ed_yan.addTextChangedListener(this)
    }

    private fun sendUserCodeApi() {

        // The countdown starts only when the server accepts the request, so a failed send leaves
        // the resend button usable.
        AccountModel.getInstance().sendUserCode(this, 1, object : BaseObserver<String>(this) {
            override fun onSuccess(result: String?) {
                startDownTime()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }
        })

    }

    private fun submitPayApi() {

        AccountModel.getInstance().setPayPass(
            this,
            wg_ed_pass.text.toString(),
            wg_ed_yan.text.toString(),
            object : DialogObserver<String>(this, "设置中...") {
                override fun onSuccess(result: String?) {
                    showInfo("设置成功")
                    val userInfo = UserModel.getInstance().userInfoByLocal
                    // Sets the trade-password status on the local user copy and saves it, so the
                    // stored record shows that a password now exists.
                    userInfo?.traderPasswordStatus = 1
                    UserModel.getInstance().saveUserData(userInfo)
                    postFinish()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            })
    }

    // The timer is kept in a field so that onDestroy can cancel it.
    var downTimer: CountDownTimer? = null

    private fun startDownTime() {

        downTimer = object : CountDownTimer(60000, 1000) {

            override fun onFinish() {
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }

            // The button stays disabled and greyed for every tick, and the remaining seconds are
            // truncated, for example 59400 ms shows as "(59)s".
            override fun onTick(millisUntilFinished: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                wg_get_ma.text = "重新获取(" + millisUntilFinished / 1000 + ")s"
            }
        }

        downTimer?.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the remaining ticks from updating the views after the activity is
        // destroyed.
        downTimer?.cancel()
    }


    override fun afterTextChanged(s: Editable?) {

        // The confirm button is enabled only when neither field is empty.
        wg_btn_sure.isEnabled = wg_ed_pass.text.toString().isNotEmpty()
                && wg_ed_yan.text.toString().isNotEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    companion object {
        /**
         * 持有Activity的界面启动
         */
        fun launcher(fromActivity: Context?) {
            // A null context means nothing is launched.
            if (fromActivity == null) return
            val intent = Intent(fromActivity, SetPayPassActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }
}
