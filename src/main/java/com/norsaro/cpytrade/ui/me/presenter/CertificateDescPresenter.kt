/*
 * Fetches certificate details and download links through CertificateModel, and downloads files
 * through FileModel, passing each result to the attached view. Every call is asynchronous: an
 * anonymous observer gets the outcome and forwards it to mView, and the safe call drops it if no
 * view is attached by then. No state is kept, so the methods can be called in any order.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.model.impl.CertificateModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.ui.me.contract.CertificateDescContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.http.FileObserver

import okhttp3.ResponseBody

class CertificateDescPresenter(val context: Context) : BasePresenter<CertificateDescContract.View>(), CertificateDescContract.Presenter {

    override fun getCertDescInfo(certId: String) {
        // On success the possibly null CertDesc goes straight to the view. On failure only
        // errorMsg is shown.
        CertificateModel.instance.getCertDescById(context, certId, object : DialogObserver<CertDesc>(context) {
            override fun onSuccess(result: CertDesc?) {
                mView?.loadCertDesc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun getCertPdfUrl(certId: String) {
        CertificateModel.instance.getDownFilePdfUrl(context, certId, object : DialogObserver<String>(context, "获取数据中...") {
            override fun onSuccess(result: String?) {
                mView?.getDownPdfUrlSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * Works like getCertPdfUrl, but asks for the data file's link and reports it through
     * getDownDataUrlSuc.
     */
    override fun getCertDataUrl(certId: String) {
        CertificateModel.instance.getDownFileDataUrl(context, certId, object : DialogObserver<String>(context, "获取数据中...") {
            override fun onSuccess(result: String?) {
                mView?.getDownDataUrlSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun downFile(url: String, pathName: String) {
        // The response body is not read here. The view's streamDeal receives it together with
        // pathName.
        FileModel.instance.download(context, url, object : FileObserver(context) {
            override fun onSuccess(result: ResponseBody?) {
                mView?.streamDeal(result, pathName)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Unlike the other failures in this presenter, this one shows the exception's own
                // message rather than errorMsg, so the text is null when e is null.
                mView?.showInfo(e?.message)
            }

        })
    }

    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
