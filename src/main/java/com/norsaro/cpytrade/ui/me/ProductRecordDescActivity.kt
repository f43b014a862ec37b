/*
 * Shows the details of one registration record. The launcher passes a work id as the "workID"
 * extra, initData reads it and asks the record model for that record, and the observer fills the
 * text views on success or shows the error message on failure. No presenter is used, and loading
 * goes straight through the model singleton.
 */
package com.norsaro.cpytrade.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.ProRecord
import com.norsaro.cpytrade.model.impl.ProperRecordModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_product_record_desc.*

class ProductRecordDescActivity :
    BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int {
        return R.layout.activity_product_record_desc
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        getTopLayout().setTitle("登记详情")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra defaults to 0, which is still sent to the model as "0".
        getRecorDesc(intent.getIntExtra("workID", 0))
    }

    private fun getRecorDesc(workId: Int) {
        ProperRecordModel.getInstance()
            .getRecordDesc(this, workId.toString(), object : DialogObserver<ProRecord>(this) {
                // A null result blanks every field, since each safe call yields null and a
                // TextView shows null text as empty.
                override fun onSuccess(result: ProRecord?) {
                    wg_title.setText(result?.worksName)
                    wg_type.setText(result?.applyTypeName)
                    wg_tell_name.setText(result?.contactPersonName)
                    wg_tell.setText(result?.contactTel)
                    wg_email.setText(result?.contactMail)
                    wg_remark.setText(result?.memo)
                    wg_yu_time.setText(result?.applyDate)
                    wg_status.setText(result?.applyStatusStr)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    showInfo(errorMsg)
                }
            })
    }

    override fun bindEvent() {

    }

    companion object {
        fun launcher(fromActivity: Activity, workID: Int) {
            fromActivity.startActivity(
                Intent(fromActivity, ProductRecordDescActivity::class.java).apply {
                    // This key must match the one initData reads, or the detail screen falls back
                    // to id 0.
                    putExtra("workID", workID)
                })

        }
    }
}
