/*
 * Binds the third-party login passed in as a Login extra to an account given by phone or mail, and
 * sends user input to the presenter. An image captcha loads on start and again on each tap. Get
 * code sends a phone code (with the captcha text) or a mail code, depending on the spinner, and a
 * successful send starts a 60-second countdown on the button. Register calls bindAccountApi. When
 * the presenter calls loadSelectAccountType, a pick from the selection bar calls bindAndRegister
 * instead. On login success the data is saved, MainActivity opens and this screen finishes.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.AdapterView

import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.me.contract.BindAccountContract
import com.norsaro.cpytrade.ui.me.presenter.BindAccountPresenter
import com.norsaro.cpytrade.widget.dialog.ItemSelectBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.utils.loadimg.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_bind_account.*

class BindAccountActivity : BaseTradeActivity<BindAccountContract.Presenter, BindAccountContract.View>(), BindAccountContract.View {

    companion object {
        /**
         * The extra key "data" must match the one read in userInfo, and Login must be Serializable
         * for putExtra.
         */
        fun launcher(fromActivity: Activity, data: Login){
            var intent = Intent(fromActivity, BindAccountActivity::class.java)
            intent.putExtra("data", data)
            fromActivity.startActivity(intent)
        }
    }

    // Read on first use. The cast throws if the screen was started without the extra.
    val userInfo: Login by lazy {
        intent.getSerializableExtra("data") as Login
    }

    // Holds the spinner position: 0 sends a phone code, any other value sends a mail code.
    var type = 0;

    val selectBar: ItemSelectBar by lazy { ItemSelectBar(this) }

    override fun initPresenter(): BindAccountContract.Presenter {
        return BindAccountPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Asks for a captcha as soon as the screen starts.
        mPresenter?.getVerCodeStr()
    }

    override fun initWidget() {
        getTopLayout().setTitle("")
    }

    override fun bindEvent() {
        wg_iv_code.setOnClickListener { mPresenter?.getVerCodeStr() }
        wg_account_type.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                type = p2
            }

        })

        wg_get_ma.setOnClickListener {
            if(type == 0){
                mPresenter?.sendPhoneCode(wg_account.text.toString(), wg_tu_code.text.toString())
            }else{
                mPresenter?.sendMailCode(wg_account.text.toString())
            }
            // Disabled right away so the send cannot be repeated while it is pending. It is
            // enabled again by loadCodeFaile or when the countdown ends.
            wg_get_ma.isEnabled = false
        }

        wg_register.setOnClickListener {
            mPresenter?.bindAccountApi(wg_account.text.toString(), wg_code.text.toString(),userInfo.type, userInfo.openid)
        }
    }

    override fun loadCoeSuc() {
        startDownTime()
    }

    override fun loadCodeFaile(err: String) {
        wg_get_ma.isEnabled = true
        showInfo(err)
    }

    override fun loadSelectAccountType() {
        selectBar.setData(arrayListOf("个人账号", "企业账号"))
                .itemLinstener(object : BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(p0: BaseQuickAdapter<Any, BaseViewHolder>?, p1: View?, p2: Int) {
                        // Shifts zero-based positions to one-based. For example, picking the
                        // second label while the spinner is on phone passes 2 and 1.
                        mPresenter?.bindAndRegister(p2 + 1, type + 1, wg_account.text.toString(), userInfo.nickname,
                                wg_code.text.toString(), userInfo.type, userInfo.openid, userInfo.headimgurl, userInfo.sex)
                        selectBar.dismiss()
                    }

                }).show()
    }

    override fun loadLoginSuc(login: Login?) {
        AccountModel.getInstance().saveLoginData(login)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    var downTimer: CountDownTimer? = null

    private fun startDownTime(){
        // Runs for 60000 ms with a tick every 1000 ms. With 42500 ms left, integer division shows
        // 42 on the button.
        downTimer = object : CountDownTimer(1000 * 60, 1000){
            override fun onFinish() {
                wg_get_ma.setTextColor(Color.parseColor("#FF5A91E1"))
                wg_get_ma.isEnabled = true
                wg_get_ma.text = "重新获取"
            }

            override fun onTick(millisUntilFinished: Long) {
                wg_get_ma.setTextColor(Color.parseColor("#FF999999"))
                wg_get_ma.isEnabled = false
                wg_get_ma.text = "重新获取(${millisUntilFinished / 1000})s"
            }

        }
        downTimer?.start()
    }

    override fun loadTuCodeView(url: String?) {
        ImageLoadUtil.getInstance().loadImg(this, wg_iv_code, url)
    }

    override fun getContentId(): Int {
        return R.layout.activity_bind_account
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks do not touch views after the screen is destroyed.
        downTimer?.cancel()
    }

}
