/*
 * Creates a recharge order through OrderModel and pays through the WeChat or Alipay SDK via
 * SocialApi, reporting outcomes to the attached view. createReCharOrder returns the chosen method
 * together with the order to createOrderSuc. payWechat and payAlipay each take payment data and
 * the hosting RechargeActivity. Every error or cancellation ends in payFaile with a text message.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.me.contract.RechargeContract
import com.norsaro.cpytrade.ui.me.wallet.RechargeActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import com.tsy.sdk.social.listener.PayListener
import com.tsy.sdk.social.pay_info.AlipayInfo
import com.tsy.sdk.social.pay_info.WecahtPayInfo
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver

class RechargePresenter(val context: Context) : BasePresenter<RechargeContract.View>(), RechargeContract.Presenter {



    override fun onCreate() {
    }

    override fun createReCharOrder(money: Float, method: Int) {
        OrderModel.instance.recharge(context, money, method, object : BaseObserver<ReChargeOrder>(context){
            override fun onSuccess(result: ReChargeOrder?) {
                // method is passed back unchanged next to the order, which may be null.
                mView?.createOrderSuc(method,result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A null server message falls back to the text 'unknown error'.
                mView?.payFaile(errorMsg ?: "未知错误")
            }

        })
    }

    /***
     * 微信支付
     */
    override fun payWechat(data: WecahtPayInfo?,activity: RechargeActivity) {
        SocialApi.get(context).pay(activity, PlatformType.WEIXIN, data, object : PayListener {
            // Any completion counts as success, because the PayResp is not inspected. An error
            // without a message falls back to 'error', and cancellation reports 'payment
            // cancelled'.
            override fun onComplete(platform_type: PlatformType, resp: PayResp) {
                    mView?.reChargeSuc()
            }
            override fun onError(platform_type: PlatformType, err_msg: String?) {
                mView?.payFaile(err_msg ?: "出错")
            }
            override fun onCancel(platform_type: PlatformType) {
                mView?.payFaile("支付取消")
            }
        })
    }

    /***
     * 支付宝支付
     */
    override fun payAlipay(info: String,activity: RechargeActivity) {
        // The raw info string is wrapped in AlipayInfo, and the callbacks behave as in payWechat.
        SocialApi.get(context).pay(activity, PlatformType.ALIPAY, AlipayInfo(info), object : PayListener {
            override fun onComplete(platform_type: PlatformType, resp: PayResp) {
                mView?.reChargeSuc()
            }
            override fun onError(platform_type: PlatformType, err_msg: String?) {
                mView?.payFaile(err_msg ?: "出错")
            }
            override fun onCancel(platform_type: PlatformType) {
                mView?.payFaile("支付取消")
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }
}
