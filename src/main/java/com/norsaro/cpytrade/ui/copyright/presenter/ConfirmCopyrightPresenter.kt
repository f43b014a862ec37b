package com.norsaro.cpytrade.ui.copyright.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.ui.copyright.contract.ConfirmCopyrightContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

/**
 * 提交中文
 */
class ConfirmCopyrightPresenter(var context: Context): BasePresenter<ConfirmCopyrightContract.View>(), ConfirmCopyrightContract.Presenter {
    /**
     * The lifecycle hooks are empty because nothing is held across configuration changes.
     */
    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun getCopyrightServiceData() {
        CopyrightModel.getInstance().getCopyRightServiceData(context, object : DialogObserver<CopyRightServiceInfo>(context){
            override fun onSuccess(result: CopyRightServiceInfo?) {
                mView?.loadCopyrightService(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getApplayCopyrightData(id: Int) {
        CopyrightModel.getInstance().getCopyRightDesc(context, id, object : DialogObserver<CopyrightItem>(context){
            override fun onSuccess(result: CopyrightItem?) {
                mView?.loadApplayCopyrightData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun sumbitBuyOrder(id: Int) {
        CopyrightModel.getInstance().confirmOrder(context, id, object : DialogObserver<OrderInfo>(context){
            override fun onSuccess(result: OrderInfo?) {
                // The order path reports the fixed pay type 2 together with the returned
                // OrderInfo, which may still be null.
                mView?.finishCommint(2, result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun userComboOrVipPay(payType: Int, payPass: String, id: Int, comboId: Int) {
        // useCombo takes the pay type as a string; for example, payType 1 is sent as "1". The
        // String returned on success is ignored.
        CopyrightModel.getInstance().useCombo(context, payPass, payType.toString(), id, comboId, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                // The view gets back the caller's own payType and a null order, which the contract
                // reads as package or VIP payment.
                mView?.finishCommint(payType, null)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }
}
