/*
 * Screen for binding or changing an email address. initWidget picks the title from the action
 * extra that launcher sets. The activity watches both text fields to decide which buttons are
 * enabled. A code request that succeeds starts a one-minute countdown on the code button.
 * Confirming sends the email and code through AccountModel and closes the screen on success. The
 * countdown timer is kept in a field so onDestroy can cancel it.
 */
package com.norsaro.cpytrade.ui.me.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.support.design.widget.TextInputEditText
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AccountModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class BindMailActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>()
    , TextWatcher {

    override fun getContentId(): Int { return R.layout.activity_bind_mail
    }

    override fun initWidget() {
        topLayout.setTitle("")
        // If the extra is missing, the action defaults to BIND_EMAIL. Any other value, including
        // UPDATE_EMAIL, shows the second title.
        val action = intent.getIntExtra(INTENT_ACTION, BIND_EMAIL)
        val title = findViewById<TextView>(R.id.wg_title)
        title.text = if (action == BIND_EMAIL) "绑定邮箱" else "修改邮箱"
    }

    override fun bindEvent() {
        // Both fields register this activity as their watcher, so an edit in either one makes
        // afterTextChanged check both buttons again.
        findViewById<TextInputEditText>(R.id.wg_ed_email).addTextChangedListener(this)
        findViewById<TextInputEditText>(R.id.wg_ed_yan).addTextChangedListener(this)
        //确定
        findViewById<Button>(R.id.wg_btn_sure).setOnClickListener {
            // The field text is read when the button is clicked. DialogObserver is given a message
            // to show while the request runs. On success an info message appears and the screen
            // finishes. On failure the error message is shown and the user stays here.
            AccountModel.getInstance().bindEmail(this,
                    findViewById<TextInputEditText>(R.id.wg_ed_email).text.toString(),
                    findViewById<TextInputEditText>(R.id.wg_ed_yan).text.toString(),
                    object : DialogObserver<String>(this, "处理中...") {
                        override fun onSuccess(result: String?) {
                            showInfo("设置成功")
                            postFinish()
                        }
                        override fun onFailure(
                            e: Throwable?,
                            errorMsg: String?,
                            code: Int
                        ) {
                            showInfo(errorMsg)
                        }
                    })
        }
        //获取验证码
        findViewById<TextView>(R.id.wg_get_ma).setOnClickListener {
            // The countdown starts only from onSuccess, so a failed send shows the error and
            // leaves the code button as it was.
            AccountModel.getInstance().sendEmailCode(this,
                    findViewById<TextInputEditText>(R.id.wg_ed_email).text.toString(),
                    2, object : BaseObserver<String>(this) {
                override fun onSuccess(result: String?) {
                    startDownTime()
                }
                override fun onFailure(
                    e: Throwable?,
                    errorMsg: String?,
                    code: Int
                ) {
                    showInfo(errorMsg)
                }
            })
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Confirm needs both fields to be non-empty, while the code button needs only the email.
        // For example, with an email typed and the code empty, the code button is enabled and
        // confirm stays disabled.
        findViewById<Button>(R.id.wg_btn_sure).isEnabled =
                findViewById<TextInputEditText>(R.id.wg_ed_email).text.toString().isNotEmpty()
                        && findViewById<TextInputEditText>(R.id.wg_ed_yan).text.toString().isNotEmpty()

        findViewById<TextView>(R.id.wg_get_ma).isEnabled =
                findViewById<TextInputEditText>(R.id.wg_ed_email).text.toString().isNotEmpty()
    }
    /**
     * The timer is kept here so onDestroy can cancel it.
     */
    var downTimer: CountDownTimer? = null
    internal fun startDownTime() {
        //一分钟
        downTimer = object : CountDownTimer(1000 * 60, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.wg_get_ma).setTextColor(Color.parseColor("#FF999999"))
                findViewById<TextView>(R.id.wg_get_ma).isEnabled = false
                findViewById<TextView>(R.id.wg_get_ma).text = "重新获取(${(millisUntilFinished / 1000)})s"
            }

            // When the countdown ends, the button gets its active colour back, becomes clickable
            // again and shows a label without a number.
            override fun onFinish() {
                findViewById<TextView>(R.id.wg_get_ma).setTextColor(Color.parseColor("#FF5A91E1"))
                findViewById<TextView>(R.id.wg_get_ma).isEnabled = true
                findViewById<TextView>(R.id.wg_get_ma).text = "重新获取"
            }
        }
        downTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls from updating views after the
        // activity is destroyed.
        downTimer?.cancel()
    }

    /**
     * There is no presenter, because this screen calls AccountModel directly.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? { return null }
    companion object {
        const val INTENT_ACTION: String = "action"
        /**
         * Pass BIND_EMAIL or UPDATE_EMAIL here. initWidget reads the value back under
         * INTENT_ACTION.
         */
        fun launcher(fromActivity: Activity, action: Int) {

            val intent = Intent(fromActivity, BindMailActivity::class.java)
            intent.putExtra(INTENT_ACTION, action)
            fromActivity.startActivity(intent)

        }
        const val BIND_EMAIL: Int = 0x002  // 绑定
        const val UPDATE_EMAIL: Int = 0x001  // 编辑
    }
}
