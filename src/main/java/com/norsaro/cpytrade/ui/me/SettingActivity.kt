/*
 * Settings screen opened with a serialized UserInfo under the "data" extra. initData fills the
 * cache-size label. initWidget reads the user and sets the push switch and the verification label.
 * bindEvent attaches a handler to each row. The push switch is always the opposite of the stored
 * SP_JPUSH_CLOSE flag. Logout clears the stored login, user data and cache, then asks the main
 * screen through EventBus to select tab 0.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Switch
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.account.AccountSecureActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.account.EditAccountActivity
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.ui.worksassess.AssessUserInfoActivity
import com.norsaro.cpytrade.utils.AppUpdateUtil
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.ItemInputView
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.AppCacheManager
import com.selnora.common.utils.http.DialogObserver
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>(){

    /**
     * No presenter is created; the handlers below call the singleton models directly.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    /**
     * Set from the launching intent in initWidget and handed on to the real-name verification
     * screen.
     */
    var userInfo: UserInfo? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The label shows AppCacheManager's formatted total. The clear-cache handler later
        // overwrites it with 0K instead of measuring again.
        findViewById<TextView>(R.id.wg_cache_size).text = AppCacheManager.getTotalCacheSize(this)
    }

    override fun initWidget() {
        topLayout.setTitle("设置")

        // Reads the same "data" key that launcher writes.
        userInfo = intent.getSerializableExtra("data") as UserInfo
        if(userInfo == null){
            showInfo("用户数据异常,请稍后重试")
            finish()
        }
        // The preference records whether push is closed, so the switch shows its negation. An
        // unset flag reads as false in SPUtils, which shows the switch as on.
        findViewById<Switch>(R.id.wg_push_switch).isChecked = !SPUtils.getInstance().getBoolean(StaticConst.SP_JPUSH_CLOSE)
        // Maps the status code to a label: -1 not verified, 0 rejected, 1 passed, 2 under review.
        // Any other value, or a null user, leaves the label as the layout set it.
        when (userInfo?.isAttestation) {
            -1 -> {
                findViewById<TextView>(R.id.wg_auth_info).text = "未认证"
            }
            0 -> {
                findViewById<TextView>(R.id.wg_auth_info).text = "认证未通过"
            }
            1 -> {
                findViewById<TextView>(R.id.wg_auth_info).text = "认证通过"
            }
            2 -> {
                findViewById<TextView>(R.id.wg_auth_info).text = "认证审核中"
            }
        }

    }

    override fun bindEvent() {
        findViewById<ItemInputView>(R.id.wg_edit_acount).setOnClickListener {
            EditAccountActivity.launcher(this)
        }
        findViewById<ItemInputView>(R.id.wg_account_manage).setOnClickListener {
            AccountSecureActivity.launcher(this)
        }

        findViewById<ItemInputView>(R.id.wg_btn_autonym).setOnClickListener {
            AutonyGuiteActivity.launcher(this, userInfo)
        }

        findViewById<TextView>(R.id.wg_clear_cache).setOnClickListener {
            // The listener passed here clears every cache and resets the size label to 0K.
            DialogAlertUtils.showTwoBtnDialog(this,"提示","是否清空缓存？","取消","确定", DialogInterface.OnClickListener { dialog, whichButton ->
                AppCacheManager.clearAllCache(this)
                findViewById<TextView>(R.id.wg_cache_size).text = "0K"
            })
        }

        findViewById<TextView>(R.id.wg_outLogin).setOnClickListener {
            // Sends the stored access token, or an empty string when there is no login data.
            AccountModel.getInstance().logout(this, AccountModel.getInstance().loginData?.access_token ?: "",object : DialogObserver<String>(this,"退出中.."){
                override fun onSuccess(result: String?) {
                    showInfo("已退出账号")
                    // Local login, user data and cache are removed only inside onSuccess. A
                    // failure just shows the error message and leaves the session in place.
                    postFinish(500)
                    AccountModel.getInstance().deleteLogin()
                    UserModel.getInstance().deleteUserData()

                    AppCacheManager.clearAllCache(this@SettingActivity)
                    // Asks subscribers to switch the main screen to tab 0.
                    EventBus.getDefault().post(Event(EventCode.MAIN_TAB_CURRENT, 0))
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            } )
        }

        findViewById<ItemInputView>(R.id.wg_about).setOnClickListener {
            H5WebViewActivity.launcher(this, "关于我们", null, 1, "about")
        }

        // Turning the switch on resumes push only if JPush reports it stopped; turning it off
        // stops push. The saved flag is the switch's opposite, which matches how initWidget reads
        // it.
        findViewById<Switch>(R.id.wg_push_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (JPushInterface.isPushStopped(this))
                    JPushInterface.resumePush(this)
            } else
                JPushInterface.stopPush(this)
            SPUtils.getInstance().put(StaticConst.SP_JPUSH_CLOSE, !isChecked)
        }

        findViewById<ItemInputView>(R.id.wg_as_assess_info).setOnClickListener {
            AssessUserInfoActivity.launcher(this, true)
        }

        findViewById<ItemInputView>(R.id.wg_btn_update).setOnClickListener {
            AppUpdateUtil.checkUpdate()
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_setting
    }

    companion object{
        /**
         * Starts this screen from the fragment with request code 1, so the result returns to that
         * fragment. fromActivity only serves as the Intent's context.
         */
        fun launcher(fromActivity: Activity,fragment: Fragment, userInfo: UserInfo){
            val intent =Intent(fromActivity, SettingActivity::class.java)
            intent.putExtra("data",userInfo)
            fragment.startActivityForResult(intent,1)
        }
    }
}
