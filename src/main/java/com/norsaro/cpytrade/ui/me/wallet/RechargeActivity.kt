/*
 * Recharge screen where the user enters an amount, picks one of three payment icons and taps the
 * recharge button, which shows a progress dialog and asks the presenter to create an order. The
 * presenter reports back through createOrderSuc, which hands the order to WeChat or Alipay
 * payment. It then reports the outcome through reChargeSuc or payFaile, and both of these dismiss
 * the dialog. bindEvent relies on initWidget having already filled mIvCheck and created the
 * dialog.
 */
package com.norsaro.cpytrade.ui.me.wallet

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.ui.me.contract.RechargeContract
import com.norsaro.cpytrade.ui.me.presenter.RechargePresenter
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.top.TopLayout
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : BaseTradeActivity<RechargeContract.Presenter, RechargeContract.View>(), RechargeContract.View {
    // Holds the three payment icons. It is lateinit, so it must be assigned in initWidget before
    // resetCheck runs.
    lateinit var mIvCheck: ArrayList<ImageView>
    override fun initPresenter(): RechargeContract.Presenter = RechargePresenter(this)

    override fun getContentId(): Int = R.layout.activity_recharge

    companion object {
        fun launcher(fromActivity: Activity) {
            val intent = Intent(fromActivity, RechargeActivity::class.java)
            fromActivity.startActivity(intent)
        }
    }

    override fun initWidget() {
        topLayout.setTitle("充值").setRightImg(text = "明细")
            .setClickListener(object : TopLayout.TopClickListener {
                // Only the left button closes the screen. Any other click id opens the transaction
                // history.
                override fun click(type: Int) {
                    if (type == R.id.wg_top_left) {
                        finish()
                    } else {
                        DealHisActivity.launcher(this@RechargeActivity)
                    }
                }
            })

        mIvCheck = arrayListOf(wg_iv_wechat,wg_iv_alipay, wg_iv_unpay)

        dialog = ProgressDialog(this,R.style.procressDialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setMessage("处理中..")

    }

    // Works as a single-choice group. For example, passing wg_iv_alipay makes only Alipay selected
    // and clears WeChat and the third icon.
    fun resetCheck(iv: ImageView){
        mIvCheck.forEach{ view ->
            view.isSelected = iv == view
        }
    }

    override fun reChargeSuc() {
        showInfo("充值成功")
        dialog?.dismiss()
        // The success message is shown before the screen is closed.
        postFinish()
    }

    private var dialog : ProgressDialog? = null

    override fun createOrderSuc(type: Int, data: ReChargeOrder?) {
        // type 1 is WeChat, anything else goes through Alipay
        if(type != 1){
            mPresenter?.payAlipay(data?.alipay ?: "",this)
        }else{
            mPresenter?.payWechat(data?.weixin,this)
        }
    }

    override fun payFaile(info: String) {
        // Dismissing the dialog here lets the user edit the amount and try again.
        dialog?.dismiss()
        showInfo(info)
    }

    override fun bindEvent() {
        wg_item_alipay.setOnClickListener{resetCheck(wg_iv_alipay)}
        wg_item_wehcat.setOnClickListener{resetCheck(wg_iv_wechat)}
        wg_item_unpay.setOnClickListener{resetCheck(wg_iv_unpay)}
        // Makes WeChat the default selection when the screen opens.
        wg_item_wehcat.performClick()
        wg_btn_recharge.setOnClickListener {
            // Input such as "12a" is not a number, so the click is ignored before the dialog
            // appears. "12.5" becomes 12.5f.
            val amount = wg_ed_recharge.text.toString().toFloatOrNull() ?: return@setOnClickListener
            dialog?.show()
            // Only WeChat maps to 1. Both Alipay and the third option send 2, so createOrderSuc
            // routes them to Alipay.
            val payType = if(wg_iv_wechat.isSelected) 1 else 2
            mPresenter?.createReCharOrder(amount,payType)
        }

        wg_ed_recharge.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This only checks that the field is not empty. A non-numeric value is caught by
                // the click handler.
                wg_btn_recharge.isEnabled = wg_ed_recharge.text.isNotEmpty()
            }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        wg_recharge_arg.setOnClickListener {H5WebViewActivity.launcher(this,"样例应用充值协议",params = StaticConst.H5_RECHARGE_AGREEMENT)}
    }
}
