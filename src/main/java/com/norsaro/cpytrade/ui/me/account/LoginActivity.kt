/*
 * Runs the login screen with three ways to sign in: phone and password, an SMS code guarded by an
 * image captcha, and WeChat, QQ or Weibo through the social SDK. Each button hands its field text
 * to the presenter, which answers through the view callbacks. A successful login is saved, then
 * user data is fetched; saveUserData stores it, closes the screen and replays any Intent passed
 * in. Text watchers and a 60-second countdown share isCountingDown to decide when the send-code
 * button and the two login buttons are enabled.
 */
package com.norsaro.cpytrade.ui.me.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.AppUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.LoginContract
import com.norsaro.cpytrade.ui.me.presenter.LoginPrestener
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.utils.help.LoginInterceUtil
import com.norsaro.cpytrade.widget.top.TopLayout
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import com.selnora.anwserproject.net.ApiConstact
import com.selnora.common.utils.loadimg.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseTradeActivity<LoginContract.Presenter,LoginContract.View>() ,LoginContract.View , TextWatcher{

     // Null until the first code is sent; startDownTime replaces it each time, and onDestroy
     // cancels it.
     var downTimer: CountDownTimer? = null
     // True from the start of a countdown until onFinish; both watchers read it to keep wg_get_ma
     // disabled while a code is pending.
     private var isCountingDown = false
     override fun getContentId(): Int
          = R.layout.activity_login

     override fun initPresenter():LoginPrestener= LoginPrestener(this)

     override fun initWidget() {
          // The right item leads to registration; the click listener decides by view id.
          topLayout.setTitle("").setRightImg("注册").setClickListener(object :TopLayout.TopClickListener{
               override fun click(id: Int) {
                    when(id){
                         R.id.wg_top_left -> {
                              finish()
                         }
                         else -> {
                              // Any id other than the left button, including the right item, opens
                              // registration.
                              RegisterActivity.launcher(this@LoginActivity)
                         }
                    }
               }
          })
     }


     override fun bindEvent() {
          wg_iv_tucode.setOnClickListener{
               // Tapping the captcha image asks for a fresh one, which comes back through
               // loadTuCodeView.
               mPresenter?.getVerCodeStr()
          }

          wg_sms_login.setOnClickListener{
               // A captcha is fetched when switching to SMS mode because sending a code passes
               // wg_tu_code to the presenter.
               mPresenter?.getVerCodeStr()
               wg_sms_login_bar.visibility = View.VISIBLE
               wg_pass_login_bar.visibility = View.GONE
          }
          // Switching back only swaps which bar is visible; no request is made.
          wg_pass_login.setOnClickListener{
               wg_sms_login_bar.visibility = View.GONE
               wg_pass_login_bar.visibility = View.VISIBLE
          }

          //登录按钮
          wg_btn_login.setOnClickListener{
               mPresenter?.let {
                   it.passLoginApi(wg_ed_phone.text.toString(), wg_ed_pass.text.toString())
               }
          }
          wg_sms_btn_login.setOnClickListener{
               downTimer?.let {
                    it.cancel()
               }
          }

          //是否显示密码
          wg_check_pass.setOnClickListener {
               wg_check_pass.isSelected = !wg_check_pass.isSelected
               if (wg_check_pass.isSelected) {
                    // Selection state doubles as the visibility flag, so each tap flips both the
                    // icon state and the input type.
                    wg_ed_pass.inputType = 0x90//显示密码
               } else {
                    wg_ed_pass.inputType = 0x81//隐藏密码
               }
          }
          wg_login_declare.setOnClickListener{
               H5WebViewActivity.launcher(this,"造物兔服务协议",null,null,StaticConst.H5_LOGIN_AGREEMENT)
          }

          wg_forget.setOnClickListener{
               ForgetPassActivity.launcher(this)
          }
          wg_ed_phone.addTextChangedListener(object : TextWatcher {
               override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

               override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

               }

               // This shares wg_ed_phone with the watcher below, and afterTextChanged runs after
               // onTextChanged, so for phone edits this decides wg_get_ma's state. The state follows
               // the SMS account field and stays disabled while the countdown runs.
               override fun afterTextChanged(s: Editable?) {
                    if (wg_ed_account.text.toString().isEmpty() || isCountingDown) {
                         wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                         wg_get_ma.isEnabled = false
                    } else {
                         wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                         wg_get_ma.isEnabled = true
                    }
               }
          })

          // Sends the SMS-mode account and the typed code.
          wg_sms_btn_login.setOnClickListener {
               mPresenter?.let {
                    it.loginByVerifyCode(wg_ed_account.text.toString(),wg_sms_code.text.toString())
               }
          }

          wg_get_ma.setOnClickListener{
               mPresenter?.let {
                    // The captcha text goes with the account; on success the presenter calls
                    // loadCodeSuc, which starts the countdown.
                    it.sendCode(wg_ed_account.text.toString(),wg_tu_code.text.toString())
               }
          }
          // The activity's own onTextChanged runs on all four fields, so any edit re-checks all
          // three buttons at once.
          wg_ed_account.addTextChangedListener(this)
          wg_sms_code.addTextChangedListener(this)

          wg_ed_phone.addTextChangedListener(this)
          wg_ed_pass.addTextChangedListener(this)


          //微信登陆
          wg_btn_wechat.setOnClickListener {
               mPresenter?.let {
                  it.otherLoginApi(this,PlatformType.WEIXIN)
               }
          }

          //qq登陆
          wg_btn_qq.setOnClickListener {
               mPresenter?.let {
                    it.otherLoginApi(this,PlatformType.QQ)
               }
          }

          wg_btn_sina.setOnClickListener {
               //检测新浪是否安装
               if (AppUtils.isAppInstalled("com.sina.weibo")){
                    mPresenter?.let {
                         it.otherLoginApi(this,PlatformType.SINA_WB)
                    }
               }else{
                    showInfo("请先安装微博应用")
               }

          }

     }

     private fun startDownTime(){
          // Sixty seconds, ticking each second; for example 59500 ms left shows 59500 / 1000 = 59
          // in the label.
          downTimer = object : CountDownTimer((60 * 1000).toLong(), 1000){
               override fun onTick(millisUntilFinished: Long) {
                    wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                    wg_get_ma.isEnabled = false
                    wg_get_ma.text = "重新获取(" + millisUntilFinished / 1000 + ")s"
               }

               override fun onFinish() {
                    // Clearing the flag lets the text watchers enable the button again on later
                    // edits.
                    isCountingDown = false
                    wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                    wg_get_ma.isEnabled = true
                    wg_get_ma.text = "重新获取"
               }
          }
          // Set before start() so a text change made during the countdown keeps the button
          // disabled.
          isCountingDown = true
          downTimer?.let {
               it.start()
          }
     }

     override fun showLoginSuc(login: Login?) {
         mPresenter?.let {
             // The push registration ID is sent with the new access token; a null login sends a
             // null token.
             it.registerJpush(login?.access_token,JPushInterface.getRegistrationID(this))
         }
         // Login data is saved first, then user data is requested; its result comes back through
         // saveUserData.
         AccountModel.getInstance().saveLoginData(login)
         mPresenter?.let {
               it.getUserDataByToken()
         }

     }

     override fun loadCodeSuc() {
          // Called by the presenter once a code has been sent, so the timer only runs after the
          // send succeeds.
          startDownTime()
     }

     override fun loadTuCodeView(url: String?) {
          // The captcha image URL from the presenter is loaded into the tappable image view.
          ImageLoadUtil.getInstance().loadImg(this,wg_iv_tucode,url)
     }

     override fun loginFaile(code: Int, msg: String?) {
          showInfo(msg)
          // For this server code the message is still shown, and the registration screen opens as
          // well.
          if(code == ApiConstact.CODE_GO_REGISTER){
               RegisterActivity.launcher(this)
          }

     }

     override fun saveUserData(userData: UserInfo?) {
          UserModel.getInstance().saveUserData(userData)
          // finish() only asks for the screen to close, so nextActivity can still start an
          // activity from it.
          finish()
          nextActivity()
     }

     override fun goBindAccount(login: Login?) {
          // A null login is ignored; otherwise its data is passed to the binding screen.
          login?.let {
               BindAccountActivity.launcher(this,it)
          }
     }


     override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
          // Example: a non-empty account during a countdown still gives false, because both
          // conditions must hold.
          wg_get_ma.isEnabled = wg_ed_account.text.toString().isNotEmpty() && !isCountingDown

          // Each login button needs both of its own fields to be non-empty; the other mode's
          // fields play no part.
          wg_sms_btn_login.isEnabled = (wg_ed_account.text.toString().isNotEmpty() && wg_sms_code.text.toString().isNotEmpty())

          wg_btn_login.isEnabled = (wg_ed_phone.text.toString().isNotEmpty() && wg_ed_pass.text.toString().isNotEmpty())

     }

     override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

     }

     override fun afterTextChanged(s: Editable) {

     }


     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
          super.onActivityResult(requestCode, resultCode, data)
          // Results from the WeChat, QQ or Weibo screens are forwarded so the social SDK can
          // finish third-party login.
          SocialApi.get(this).onActivityResult(requestCode, resultCode, data)
     }

     //登录时可能携带一个待打开的Intent，登录成功后再启动它

     private fun nextActivity(){
          // Without the extra this is null and nothing is started after login.
          val inten:Intent? = intent.getParcelableExtra(LoginInterceUtil.LOGIN_CARRIER)
          inten?.let {
               startActivity(it)
          }
     }

     override fun onDestroy() {
          super.onDestroy()
          // Cancelling stops further ticks and onFinish from touching views after the screen is
          // gone.
          downTimer?.let {
               it.cancel()
          }
     }

     companion object {

          fun launcher(fromActivity: Context) {
               val intent = Intent(fromActivity, LoginActivity::class.java)
               // NEW_TASK lets callers start this screen from a non-Activity Context.
               intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
               fromActivity.startActivity(intent)
          }
     }
}
