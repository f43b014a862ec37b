package com.norsaro.cpytrade.ui.copyright.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightCombo
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.ui.copyright.contract.BuyComboContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

import java.util.ArrayList

/**
 * 套餐购买业务逻辑
 */
class BuyComboPresenter(var context: Context): BasePresenter<BuyComboContract.View>(), BuyComboContract.Presenter {
    /**
     * The lifecycle hooks are empty because this presenter has no state to set up or save.
     */
    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    override fun getConfigData() {
        // This is the same service-settings call that ConfirmCopyrightPresenter makes; here the
        // result is routed to loadConfigView.
        CopyrightModel.getInstance().getCopyRightServiceData(context, object : DialogObserver<CopyRightServiceInfo>(context){
            override fun onSuccess(result: CopyRightServiceInfo?) {
                mView?.loadConfigView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getComboData() {
        CopyrightModel.getInstance().getAllSetMeals(context, object : DialogObserver<ArrayList<CopyrightCombo>>(context){
            override fun onSuccess(result: ArrayList<CopyrightCombo>?) {
                mView?.loadComboView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun buyComboData(comboId: Int) {
        // Sends comboId to confirmCombo and passes the returned OrderInfo to loadBuyView as it
        // arrives, null included.
        CopyrightModel.getInstance().confirmCombo(context, comboId, object : DialogObserver<OrderInfo>(context){
            override fun onSuccess(result: OrderInfo?) {
                mView?.loadBuyView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getUserVipComboData() {
        CopyrightModel.getInstance().getCopyrightcomboNumbyVip(context, object : DialogObserver<NumberBycombo>(context){
            override fun onSuccess(result: NumberBycombo?) {
                mView?.loadVipComboView(result)
            }
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The error message and code are discarded here, so every VIP failure looks the
                // same to the user.
                mView?.showInfo("VIP数据获取异常")
            }

        })
    }
}
