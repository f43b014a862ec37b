/*
 * Sends an after-sales consultation for one assessment, identified by the "id" extra that the
 * launcher sets. bindEvent enables the submit button only while the consultation text is
 * non-empty. A click sends the id, the name and phone from the two ItemInputView rows, and the
 * text to AssessModel.saveAssessAdvisory. That call goes through a DialogObserver bound to this
 * activity. On success the screen shows a message and hands 800 to postFinish; on failure it shows
 * the server's error and stays open for another try. No presenter is used.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.widget.ItemInputView
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver

class AssessConsultActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>(){
    override fun getContentId(): Int {
        return R.layout.activity_assess_consult
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        topLayout.setTitle("售后咨询")
    }

    override fun bindEvent() {
        this.findViewById<EditText>(R.id.wg_ac_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than s. One character makes the button enabled,
                // and an empty field makes it disabled. Name and phone are not checked here.
                findViewById<Button>(R.id.wg_btn_submit).isEnabled = findViewById<EditText>(R.id.wg_ac_content).text.length > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<Button>(R.id.wg_btn_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A missing "id" extra is sent as 0.
                AssessModel.getInstance().saveAssessAdvisory(this@AssessConsultActivity, intent.getIntExtra("id",0),
                        findViewById<ItemInputView>(R.id.wg_ac_name).text.toString(), findViewById<ItemInputView>(R.id.wg_ac_tell).text.toString(),
                        findViewById<EditText>(R.id.wg_ac_content).text.toString(),object : DialogObserver<String>(this@AssessConsultActivity){
                    override fun onSuccess(result: String?) {
                        this@AssessConsultActivity.showInfo("提交成功")
                        this@AssessConsultActivity.postFinish(800)
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        // The form keeps its contents, so the user can resubmit after a failure.
                        this@AssessConsultActivity.showInfo(errorMsg)
                    }
                })
            }
        })
    }
    companion object {
        fun launcher(fromActivity : Context?, assessId : Int?){
            // With no context nothing is launched.
            if (fromActivity == null) return
            val intent = Intent(fromActivity, AssessConsultActivity::class.java)
            intent.putExtra("id",assessId)
            fromActivity?.startActivity(intent)
        }
    }

}
