/*
 * Shows the details of an assessment service and turns them into an order. When the screen is set
 * up, initWidget fetches the service and fills in the price, name and description views. The
 * success callback also enables the submit button. bindEvent wires that button to
 * SubmitClickListener, which calls submitOrder; this confirms an order for the id that launcher
 * put in the intent. A non-null order opens the payment screen and closes both
 * AssessWorksInfoActivity and this screen. Failures from either request are shown through
 * showInfo.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.AssessService
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.ui.market.PayActivity
import com.selnora.common.base.IBaseContract
import com.selnora.common.base.ViewManager
import com.selnora.common.utils.http.DialogObserver

class SureAssessActivity:BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>,IBaseContract.View>() {
    companion object {
        /**
         * Stores the assessment id under "id"; submitOrder later reads it back with getIntExtra.
         */
        fun launcher(fromActivity: Context?, assessId :Int?){
            val intent = Intent(fromActivity,SureAssessActivity::class.java)
            intent?.putExtra("id",assessId)
            fromActivity?.startActivity(intent)
        }
    }
    override fun getContentId(): Int {
        return R.layout.activity_sure_assess
    }

    /**
     * No presenter is used; both requests go straight to AssessModel.
     */
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        getService()

    }

    private fun getService(){
        AssessModel.getInstance().getAssessService(this,object :DialogObserver<AssessService>(this){
            override fun onSuccess(result: AssessService?) {
                if (result != null) {
                    findViewById<TextView>(R.id.wg_bill_price).text = "¥"+result.servicePrice
                    // If the two prices are equal, the plain amount is shown. Otherwise the
                    // subtotal gets the VIP member-price label. For example, servicePrice 100 and
                    // subtotal 80 shows "VIP会员价¥80" in both pay fields.
                    if(result.servicePrice == result.subtotal){
                        findViewById<TextView>(R.id.wg_bill_pay).text = "¥"+result.subtotal
                        findViewById<TextView>(R.id.wg_income_price).text = "¥"+result.subtotal

                    }else{
                        findViewById<TextView>(R.id.wg_bill_pay).text = "VIP会员价¥"+result.subtotal
                        findViewById<TextView>(R.id.wg_income_price).text = "VIP会员价¥"+result.subtotal
                    }

                    findViewById<TextView>(R.id.wg_cert_bill_name).text = result.serviceName
                    findViewById<TextView>(R.id.wg_bill_desc).text = result.serviceDesc
                }
                // This sits outside the null check, so the button is enabled even when the result
                // is null.
                findViewById<Button>(R.id.wg_submit).isEnabled = true
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }


    override fun bindEvent() {
        findViewById<Button>(R.id.wg_submit).setOnClickListener(SubmitClickListener(this))
    }

    internal fun submitOrder(){
        // A missing "id" extra falls back to 0.
        AssessModel.getInstance().confirmOrder(this,intent.getIntExtra("id",0),object :DialogObserver<OrderInfo>(this){
            override fun onSuccess(result: OrderInfo?) {
                if (result != null) {
                    PayActivity.launcher(this@SureAssessActivity,result,AssessListActivity::class.java)
                    // Finishes the AssessWorksInfoActivity tracked by ViewManager, then this
                    // screen, after the payment screen is launched.
                    ViewManager.getInstance().finishActivity(AssessWorksInfoActivity::class.java)
                    finish()

                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showInfo(errorMsg)
            }

        })
    }
}
