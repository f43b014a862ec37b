/*
 * Shows the details of one rights-protection application. launcher passes an int "id" extra.
 * initWidget sets the title and requests that record, with the id converted to a string. On
 * success, the returned ItemLawRight fills the text views, and its numeric status is mapped to a
 * label.
 */
package com.norsaro.cpytrade.ui.copyright

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.ItemLawRight
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver

import kotlinx.android.synthetic.main.activity_right_desc.*

class RightDescActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>(),
        IBaseContract.View{

    companion object {

        /**
         * id defaults to 0; with a null context the intent is built but never started.
         */
        fun launcher(fromActivity: Context?, id: Int = 0) {
            val intent =Intent(fromActivity, RightDescActivity::class.java)
            intent.putExtra("id",id)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun getContentId(): Int {
        return R.layout.activity_right_desc
    }

    override fun initWidget() {
        topLayout.setTitle("申请维权详情")
        getLawRightDesc()
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    private fun getLawRightDesc(){
        // A missing extra reads as 0 and is sent as "0".
        CopyrightModel.getInstance().getLawRightDesc(this,intent.getIntExtra("id",0).toString(),
        object : DialogObserver<ItemLawRight>(this){
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

            override fun onSuccess(result: ItemLawRight?) {
                // A null result leaves every view as laid out.
                if(result != null){
                    rd_tv_title.setText(result.taskName)
                    rd_tv_name.setText(result.proposer)
                    rd_tv_compay.setText(result.company)
                    rd_tv_email.setText(result.email)
                    rd_tv_phone.setText(result.phone)
                    // Status 0 is pending, 1 is being handled and 2 is accepted; any other value
                    // shows the generic processing label.
                    rd_tv_status.setText(when(result.status){
                        0 -> "待受理"
                        1 -> "受理中"
                        2 -> {
                            // Green is set only for status 2, as a side effect inside the branch,
                            // before its label is returned; other statuses keep the layout colour.
                            rd_tv_status.setTextColor(ContextCompat.getColor(this@RightDescActivity,R.color.text_green))
                            "受理成功"
                        }
                        else -> "处理中"
                    })
                    rd_tv_infring.setText(result.infringingParty)
                    rd_tv_time.setText(result.createTime)
                    rd_tv_content.setText(result.content)
                    rd_tv_summary.setText(result.comment)
                }
            }
        })
    }

    override fun bindEvent() {
    }
}
