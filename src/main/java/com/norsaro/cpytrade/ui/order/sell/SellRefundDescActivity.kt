/*
 * Shows a refund request for one order and lets the seller accept or refuse it. The order id
 * travels in the "data" intent extra, and the handlers below read it again from there. The detail
 * query fills the item list and the countdown. Confirming goes through a two-button dialog and
 * closes the screen on success. Refusing first collects a reason through WriteContentActivity; the
 * result comes back in onActivityResult, which calls refuseRefund and then reloads the details.
 */
package com.norsaro.cpytrade.ui.order.sell

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.SellRefundItemAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.RefundOrder
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.other.WriteContentActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.DialogObserver
import kotlinx.android.synthetic.main.activity_refund_desc.*

class SellRefundDescActivity :BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Created with no items; getRefundDesc fills it through setNewData each time the details load.
    val mAdapter= SellRefundItemAdapter(null)
    companion object {
        fun launcher(fromActivity: Activity, orderId: Int) {
            val intent = Intent(fromActivity, SellRefundDescActivity::class.java)
            intent.putExtra("data",orderId)
            fromActivity.startActivity(intent)
        }
    }
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }
    override fun getContentId() = R.layout.activity_refund_desc
    override fun initWidget() {
        topLayout.setTitle("退款详情")
        wg_recycleview.layoutManager = LinearLayoutManager(this)
        wg_recycleview.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px( 8f),false))
        wg_recycleview.adapter=mAdapter
        // A missing extra yields order id 0, which is still sent to the server.
        getRefundDesc(intent.getIntExtra("data",0))
    }

    override fun bindEvent() {
       wg_left_btn.setOnClickListener {
           // The refusal reason comes back later through onActivityResult, not from this call.
           WriteContentActivity.launcher(this,"拒绝退款","拒绝说明","提交")
       }
       wg_rigth_btn.setOnClickListener {
           DialogAlertUtils.showTwoBtnDialog(this,"提示","将直接退回买家账号交易结束","取消","确认退款",DialogInterface.OnClickListener { dialog, which ->
               confirmRefund(intent.getIntExtra("data",0))
               dialog.dismiss()
           })
       }

    }

    /**
     * 确认退款
     * @param orderId Int
     */
    fun confirmRefund(orderId: Int){
        OrderModel.instance.confirmRefund(this,orderId,object :DialogObserver<String>(this){
            override fun onSuccess(result: String?) {
                showInfo("已同意退款")
                // A success leaves this screen; a failure keeps it open so the seller can retry.
                postFinish()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode==Activity.RESULT_OK) {
            when(requestCode){
                100->{
                    // Request code 100 is the refusal-reason round trip. The reason text is read
                    // from the result's "data" extra, and the order id is read from this
                    // activity's own intent.
                    refuseRefund(intent.getIntExtra("data",0),data?.getStringExtra("data"))
                }

            }
        }
    }

    /**
     * 查询退款详情
     * @param orderId Int
     */
    fun getRefundDesc(orderId: Int){
        OrderModel.instance.queryRefundDetail(this,orderId,object : DialogObserver<RefundOrder>(this){
            override fun onSuccess(result: RefundOrder?) {
                if (result!=null){
                    // Precision 3 limits the countdown to at most three time units, such as days,
                    // hours and minutes, left until refundAutoDate.
                    wg_yu_time.text="还剩 ${TimeUtils.getFitTimeSpanByNow(result.refundAutoDate,3)} "
                    mAdapter.setNewData(result.refundDetailMapList)
                }

            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
                // The screen closes when its details cannot be loaded, so it never shows an empty
                // refund.
                finish()
            }

        })

    }

    /**
     * 拒绝退款
     * @param orderId Int
     * @param desc String?
     */
    fun refuseRefund(orderId: Int, desc: String?){
        // A null, empty or whitespace-only reason sends no request.
        if (desc.isNullOrBlank())return
        OrderModel.instance.refuseRefund(this,orderId,desc,object : DialogObserver<RefundOrder>(this){
            override fun onSuccess(result: RefundOrder?) {
                // Hides the refuse button so the same refusal is not submitted again, then reloads
                // the details so the countdown and items show the new state.
                wg_left_btn.visibility=View.GONE
                getRefundDesc(intent.getIntExtra("data",0))
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })

    }




}
