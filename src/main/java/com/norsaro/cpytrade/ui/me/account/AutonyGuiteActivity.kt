/*
 * Shows the user's real-name verification status and sends them to the next step. The launcher
 * passes an optional UserInfo through the intent, and initData closes the screen when it is
 * missing. initWidget reads the status code from UserInfo and sets up the icon, title and action
 * button. The button opens the person or company verification form, chosen by register type, or a
 * face liveness screen.
 */
package com.norsaro.cpytrade.ui.me.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.ui.other.OfflineFaceLivenessActivity
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.activity_autony_guite.*

class AutonyGuiteActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    companion object {
        const val INTENTUSER: String = "user"
        fun launcher(fromActivity: Context?, userInfo: UserInfo? = null) {
            // Without a context nothing is launched, and a null userInfo leaves the extra out,
            // which initData then treats as an error.
            if (fromActivity == null) return
            val intent: Intent = Intent(fromActivity, AutonyGuiteActivity::class.java)
            if (userInfo != null) {
                intent.putExtra(INTENTUSER, userInfo)
            }
            fromActivity?.startActivity(intent)
        }
    }

    var userInfo: UserInfo? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra casts to null, so an error message is shown and postFinish(800) is
        // called.
        userInfo = intent.getSerializableExtra(INTENTUSER) as UserInfo?
        if (userInfo == null) {
            showInfo("出错了,请稍后重试")
            postFinish(800)
        }
    }

    override fun getContentId(): Int = R.layout.activity_autony_guite
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null
    override fun bindEvent() {
    }

    override fun initWidget() {
        topLayout.setTitle("实名认证")
        // A null userInfo maps to -1, so the not-yet-verified layout is shown.
        initLayoutByStatus(userInfo?.isAttestation() ?: -1)// 1 实名通过  0失败  -1 未实名 2 审核中
    }

    /**
     * -1 需要去实名认证 0 返回信息看一下 1一切ok
     */
    private fun initLayoutByStatus(status: Int) {
        // Only status 1 shows the verified state, whose button opens the form in non-edit mode.
        if (status == 1) {
            wg_img_status.setImageLevel(0)
            wg_title.setText("已实名认证")
            wg_action.setText("查看详情")
            wg_action.setOnClickListener {
                goAutonymActivity(false)
            }
        } else {
            // These defaults stay for any status other than 0, 1 or -1, such as 2, and lead to the
            // face verification branch.
            var tipMsg = "实名认证审核中"
            var actionMsg = "人脸认证"
            wg_action.helper.setBorderColorNormal(ContextCompat.getColor(this, R.color.bg_dark_gray))
            wg_action.helper.setBorderColorPressed(ContextCompat.getColor(this, R.color.bg_dark_gray))
            if (status == 0 || status == -1) {
                if (status == 0) {
                    tipMsg = "您实名未通过"
                } else {
                    tipMsg = "您尚未实名认证"
                }
                // For example, status 0 gives "修改认证" and -1 gives "去认证"; both open the form in
                // edit mode.
                actionMsg = if (status == 0) {
                    "修改认证"
                } else {
                    "去认证"
                }
                wg_img_status.setImageLevel(2)
                wg_action.setOnClickListener { goAutonymActivity(true) }
                wg_action.setText(actionMsg)
            } else {
                //刷脸
                wg_img_status.setImageLevel(2)
                wg_action.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                wg_action.setOnClickListener { startActivity(Intent(this, OfflineFaceLivenessActivity::class.java)) }
                wg_action.setText(actionMsg)
            }
            wg_title.setText(tipMsg)
        }
    }

    fun goAutonymActivity(isEdit: Boolean) {
        // Register type 1 picks the person form; any other value, including a null userInfo, picks
        // the company form.
        if (userInfo?.getRegisterType() == 1) {
            AutonymPersonActivity.launcher(this, isEdit)
        } else {
            AutonymCompanyActivity.launcher(this, isEdit)
        }
        // This screen finishes after launching the form, so it is not left under it in the back
        // stack.
        finish()
    }
}
