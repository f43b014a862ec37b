package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.widget.ItemInputView
import com.ruffian.library.widget.REditText
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver

class ApplyDefendRightActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), IBaseContract.View {

    companion object {

        /**
         * 跳转申请维权
         */
        fun launcher(fromActivity: Context?) {
            // A null context makes the launch a silent no-op.
            if (fromActivity == null) return
            val intent = Intent(fromActivity, ApplyDefendRightActivity::class.java)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentId(): Int {
        return R.layout.activity_apply_defend_right
    }

    override fun initWidget() {
        getTopLayout().setTitle("申请维权")
    }

    override fun bindEvent() {
        findViewById<Button>(R.id.adr_btn_submit).setOnClickListener {
            submitContent()
        }
    }

    /**
     * 提交维权申请
     */
    private fun submitContent() {

        // Fields are read fresh on each tap, so edits made after a failed submit are picked up.
        val title = findViewById<ItemInputView>(R.id.adr_ed_task_title).text.toString()
        val name = findViewById<ItemInputView>(R.id.adr_ed_name).text.toString()
        val company = findViewById<ItemInputView>(R.id.adr_ed_company).text.toString()
        val content = findViewById<REditText>(R.id.adr_ed_content).text.toString()
        val email = findViewById<ItemInputView>(R.id.adr_ed_email).text.toString()
        val address = findViewById<ItemInputView>(R.id.adr_ed_infringing).text.toString()
        val phone = findViewById<ItemInputView>(R.id.adr_ed_phone).text.toString()

        // Company is the one optional field. isBlank also rejects whitespace-only input, so "  "
        // counts as empty.
        if (title.isBlank() || name.isBlank() || content.isBlank() || email.isBlank() || phone.isBlank() || address.isBlank()) {
            showInfo("请填写必要信息")
            return
        }

        // The arguments go in the order title, name, company, email, phone, address, content,
        // which differs from the order the fields are read above.
        CopyrightModel.getInstance().sumbitLawRight(this, title, name, company, email, phone, address, content, object : DialogObserver<Int>(this) {

            override fun onSuccess(result: Int?) {
                // A null result leaves the screen open and shows no message.
                result?.let {
                    RightDescActivity.launcher(this@ApplyDefendRightActivity,it)
                    finish()
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: Int) {
                // errorMsg may be null, and it is passed on unchanged.
                showInfo(errorMsg)
            }
        })
    }

}
