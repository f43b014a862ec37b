/*
 * Backs the certificate confirmation screen with four requests to the CertificateModel singleton.
 * Each request passes its result to one view method, or passes the error message to showInfo on
 * failure. The presenter holds no state, and onCreate and onSaveInstanceState are empty, so
 * nothing is kept between calls or across a state save.
 */
package com.norsaro.cpytrade.ui.ip.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.bean.CertPayBill
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.impl.CertificateModel
import com.norsaro.cpytrade.ui.ip.contract.SureCertInfoContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver

class SureCertiInfoPresenter(val context: Context): BasePresenter<SureCertInfoContract.View>(),SureCertInfoContract.Presenter {


    /**
     * Takes no arguments; the bill returned by the query, which may be null, goes straight to
     * loadBillInfo.
     */
    override fun getCertPayBill() {
        CertificateModel.getInstance().queryCertPayBill(context,object :DialogObserver<CertPayBill>(context){
            override fun onSuccess(result: CertPayBill?) {
                mView?.loadBillInfo(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun submitCertBill(certDataId: String) {
        // Creates an order for the given certificate data id and hands the resulting OrderInfo,
        // possibly null, to the view.
        CertificateModel.getInstance().createCertOrder(context,certDataId,object :DialogObserver<OrderInfo>(context){
            override fun onSuccess(result: OrderInfo?) {
                mView?.submitCertSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getCertDescInfo(certId: String) {
        // Looks up the certificate description by id; the view must handle a null result.
        CertificateModel.getInstance().getCertDescById(context,certId,object :DialogObserver<CertDesc>(context){
            override fun onSuccess(result: CertDesc?) {
                mView?.loadCertDesc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun saveCertInfo(certId: String) {
        // The string returned by saveCertiNoPay is ignored; on success the view always gets the
        // same fixed message.
        CertificateModel.getInstance().saveCertiNoPay(context,certId,object :DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.saveCertSuc("保存存证成功!")
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {}

    override fun onSaveInstanceState(outState: Bundle?) {}

}
