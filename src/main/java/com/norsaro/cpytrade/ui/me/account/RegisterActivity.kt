/*
 * Registration screen for personal or company accounts, using a phone number or an email address.
 * When the screen starts, the presenter fetches a captcha image, which arrives through
 * loadTuCodeView; tapping the image fetches a new one. The get-code button sends a phone or email
 * code, together with the captcha text, according to ACCOUNT_TYPE. When a send succeeds,
 * loadCodeSucView starts a 60-second countdown that keeps the button disabled. The register button
 * calls the personal or the company registration, depending on which tab is selected, and
 * downTimer and ACCOUNT_TYPE are the state the listeners share.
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
import com.norsaro.cpytrade.ui.me.contract.RegisterContract
import com.norsaro.cpytrade.ui.me.presenter.RegisterPrestener
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseTradeActivity<RegisterPrestener, RegisterContract.View>(), RegisterContract.View {
    override fun initPresenter(): RegisterPrestener {
        return RegisterPrestener(this)
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, RegisterActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

    // Non-null only while a countdown runs, because onFinish resets it to null; afterTextChanged
    // reads it so that editing the account cannot re-enable the button mid-countdown.
    var downTimer: CountDownTimer? = null

    override fun initWidget() {
        //设置topview
        getTopLayout().setTitle("")

        // Starts on the personal tab, so the register button goes to registerPrivate until the
        // company tab is tapped.
        wg_person.isSelected = true


    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Asks for the first captcha image; the result comes back through loadTuCodeView.
        mPresenter?.getVerCodeStr()

    }

    private fun startDownTime() {
        // Cancelling first means repeated successful sends never leave two timers writing to the
        // same button.
        downTimer?.cancel()
        // Runs 60000 ms in total and ticks every 1000 ms.
        downTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                downTimer = null
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }

            override fun onTick(millisUntilFinished: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                // Integer division truncates, so 45800 ms left shows 45.
                wg_get_ma.text = "重新获取(" + millisUntilFinished / 1000 + ")s"
            }

        }
        downTimer?.start()
    }

    override fun bindEvent() {
        switchEvent()

        wg_iv_code.setOnClickListener {
            mPresenter?.getVerCodeStr()
        }

        wg_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only an empty account disables the send button; a null value enables it. Typing
                // during the countdown leaves it disabled.
                if (s != null && s.isEmpty()) {
                    wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                    wg_get_ma.isEnabled = false
                } else if (downTimer == null) {
                    wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                    wg_get_ma.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        wg_check_pass.setOnClickListener {
            wg_check_pass.isSelected = !wg_check_pass.isSelected
            if (wg_check_pass.isSelected) {
                wg_ed_pass.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else { //否则隐藏密码

                wg_ed_pass.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

        }

        wg_account_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, p3: Long) {
                // Turns position 0 into 1 (phone) and position 1 into 2 (email), which assumes
                // phone is the spinner's first entry.
                ACCOUNT_TYPE = position + 1
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        wg_get_ma.setOnClickListener {
            // Any value other than 1 takes the email path.
            if (ACCOUNT_TYPE == 1) { //手机号码
                mPresenter?.sendPhoneCode(wg_account.text.toString(), wg_tu_code.text.toString())

            } else {
                mPresenter?.sendEmailCode(wg_account.text.toString(), wg_tu_code.text.toString())
            }
        }

        wg_register.setOnClickListener {
            // Only the personal tab's selected state decides; switchEvent keeps exactly one of the
            // two tabs selected.
            if (wg_person.isSelected) {
                registerPrivateAction()
            } else {
                registerCompanyAction()
            }

        }

        wg_tv_declare.setOnClickListener {
            H5WebViewActivity.launcher(this,"蓝鲸服务协议",params = StaticConst.H5_LOGIN_AGREEMENT)
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_register
    }

    override fun loadRegisterSucView() {
        // After the message, finish closes the screen and returns to the screen that launched it.
        showInfo("恭喜注册成功")
        finish()
    }

    override fun loadCodeSucView() {
        startDownTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer update the button after the activity is
        // destroyed.
        downTimer?.cancel()
    }

    fun registerPrivateAction() {
        mPresenter?.registerPrivate(ACCOUNT_TYPE, wg_account.text.toString(), wg_code.text.toString(), wg_ed_pass.text.toString())
    }

    fun registerCompanyAction() {
        mPresenter?.registerCompany(ACCOUNT_TYPE, wg_account.text.toString(), wg_code.text.toString(), wg_ed_pass.text.toString())
    }

    // Defaults to phone, so sending a code or registering before any spinner callback uses the
    // phone path.
    var ACCOUNT_TYPE = 1 //1phone  2emai

    // Each tab click selects that tab and shows its indicator, while deselecting the other tab and
    // hiding its indicator.
    fun switchEvent() {
        wg_person.setOnClickListener {
            wg_person.isSelected = true
            wg_person_indc.visibility = View.VISIBLE
            wg_compay.isSelected = false
            wg_compay_indc.visibility = View.GONE
        }

        wg_compay.setOnClickListener {
            wg_compay.isSelected = true
            wg_compay_indc.visibility = View.VISIBLE
            wg_person.isSelected = false
            wg_person_indc.visibility = View.GONE
        }
    }


    // The url is passed unchanged to the image loader, even when it is null.
    override fun loadTuCodeView(url: String?) {
        ImageLoadUtil.instance.loadImg(this, wg_iv_code, url)


    }
}
