/*
 * Shows the details of one assessment application. The "id" extra (default 0) is sent as a string
 * to AssessModel.getWorksAssessDetail02 as soon as initWidget sets the title. The DialogObserver
 * callback then fills text views from the returned AsseItem. A null item leaves the layout as it
 * was, and a failure only shows the error message. bindEvent does nothing and no presenter is
 * created, so this screen is read-only.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AsseItem
import com.norsaro.cpytrade.model.impl.AssessModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver

class AssessDescActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(), IBaseContract.View {
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }
    override fun initWidget() {
        topLayout.setTitle("申请评估详情")
        getLawRightDesc()
    }

    private fun getLawRightDesc() {
        // The int id becomes a string, for example 12 becomes "12", and a missing extra becomes
        // "0".
        AssessModel.getInstance().getWorksAssessDetail02(this, intent.getIntExtra("id",0).toString(), object : DialogObserver<AsseItem>(this) {
            override fun onSuccess(bean: AsseItem?) {
                if(null != bean){
                    findViewById<TextView>(R.id.rd_tv_title).text = bean.workName
                    findViewById<TextView>(R.id.rd_tv_name).text = bean.purposeStr
                    findViewById<TextView>(R.id.rd_tv_compay).text = bean.applicant
                    findViewById<TextView>(R.id.rd_tv_email).text = bean.phone
                    findViewById<TextView>(R.id.rd_tv_phone).text = bean.address.toString()
                    // Status 0, 1 and 2 each get their own label, and any other value falls to the
                    // else label. Only status 2 also turns the text green. The colour is set
                    // inside the when, before the label is assigned.
                    findViewById<TextView>(R.id.rd_tv_status).text =
                            when (bean.status) {
                                0 -> "待受理"
                                1 -> "受理中"
                                2 -> {
                                    findViewById<TextView>(R.id.rd_tv_status).setTextColor(ContextCompat.getColor(this@AssessDescActivity,R.color.text_green))
                                    "受理成功"
                                }
                                else -> "处理中"
                            }
                    findViewById<TextView>(R.id.rd_tv_infring).text = bean.remark
                    findViewById<TextView>(R.id.rd_tv_time).text = bean.createTime
                    findViewById<TextView>(R.id.rd_tv_summary).text = bean.serviceRemark
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                this@AssessDescActivity.showInfo(errorMsg)
            }
        })
    }

    override fun getContentId(): Int {
        return R.layout.activity_assess_desc
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun bindEvent() {
    }
    companion object {
        /**
         * Id defaults to 0, which initWidget then requests as "0".
         */
        fun launcher(fromActivity : Context?, id : Int = 0){
            val intent = Intent(fromActivity, AssessDescActivity::class.java)
            intent.putExtra("id", id)
            fromActivity?.startActivity(intent)
        }
    }
}
