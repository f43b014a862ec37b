/*
 * Lets a user reset a forgotten password with a code sent by SMS or e-mail. Clicks pass field text
 * to ForgetPresenter, which answers through the ForgetContract.View callbacks below. A picture
 * code is requested on load and on each tap of the image, and it is shown by ImageLoadUtil. After
 * a code request succeeds, a 60-second countdown locks the get-code button, and downTimer tells
 * the account field's watcher whether that countdown is running.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.ui.me.contract.ForgetContract
import com.norsaro.cpytrade.ui.me.presenter.ForgetPresenter
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_forget_pass.*

class ForgetPassActivity : BaseTradeActivity<ForgetPresenter, ForgetContract.View>(), ForgetContract.View {

    override fun initPresenter(): ForgetPresenter {
        return ForgetPresenter(this)
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, ForgetPassActivity::class.java))
        }

    }

    // Non-null only from startDownTime until onFinish clears it, so the account watcher can tell
    // whether a countdown is running.
    var downTimer: CountDownTimer? = null
    override fun getContentId(): Int {
        return R.layout.activity_forget_pass
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        mPresenter?.getVerCodeStr()

    }

    override fun initWidget() {

        topLayout.setTitle("")

    }

    private fun startDownTime() {

        // Runs for 60000 ms and ticks every 1000 ms, keeping the button disabled and showing the
        // seconds left.
        downTimer  = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                downTimer = null
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }

            override fun onTick(millisUntilFinished: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                // Integer division truncates, so 59400 ms left shows as 59.
                wg_get_ma.text = "重新获取(" + millisUntilFinished / 1000 + ")s"
            }
        }.start()


    }


    // 1: phone (SMS), otherwise e-mail
    var ACCOUNT_TYPE = 1
    override fun bindEvent() {

        wg_iv_code.setOnClickListener {
            mPresenter?.getVerCodeStr()
        }

        wg_account.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            // Clearing the account field disables the button even during a countdown, but typing
            // re-enables it only when no countdown is running, so typing cannot unlock it early.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 0) {
                    wg_get_ma.setTextColor(Color.parseColor("#FF999999"))

                    wg_get_ma.isEnabled = false
                } else if (downTimer == null) {
                    wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))

                    wg_get_ma.isEnabled = true
                }
            }

        })

        wg_account_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Spinner position 0 gives 1, which selects the phone/SMS branches below, and any
                // other position selects the e-mail branches.
                ACCOUNT_TYPE = position + 1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        wg_check_pass.setOnClickListener {

            // Each click flips the selected state, so the eye toggles between showing and masking
            // the password.
            wg_check_pass.isSelected = !wg_check_pass.isSelected
            if (wg_check_pass.isSelected) {
                //显示密码
                wg_ed_pass.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {

                //隐藏为密码
                wg_ed_pass.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }

        }

        wg_get_ma.setOnClickListener {


            // Sends the account with the picture code from wg_tu_code, and a success leads to
            // loadCodeSuc, which starts the countdown.
            if (ACCOUNT_TYPE == 1) {
                mPresenter?.getPhoneCode(wg_account.text.toString(), wg_tu_code.text.toString())
            } else {
                mPresenter?.getEmailCode(wg_account.text.toString(), wg_tu_code.text.toString())
            }

        }
        wg_btn_update_pass.setOnClickListener {

            // Sends the account, the received code from wg_code and the new password down the
            // channel chosen in the spinner.
            if (ACCOUNT_TYPE == 1) {
                mPresenter?.updatePwdBySms(wg_account.text.toString(), wg_code.text.toString(), wg_ed_pass.text.toString())
            } else {
                mPresenter?.updatePwdByEmail(wg_account.text.toString(), wg_code.text.toString(), wg_ed_pass.text.toString())
            }

        }

    }

    override fun LoadUpPwdSuc() {
        showInfo("密码修改成功")
        finish()
    }

    override fun loadCodeSuc() {
        // Runs only after the presenter reports that a code request succeeded, so a failed request
        // leaves the button enabled.
        startDownTime()
    }

    override fun loadTuCodeView(url: String?) {

        ImageLoadUtil.getInstance().loadImg(this, wg_iv_code, url)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the views after the screen is
        // destroyed.
        downTimer?.cancel()
    }
}
