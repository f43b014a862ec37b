/*
 * Loads a paged certificate list filtered by status through CertificateModel and tracks the last
 * loaded page so later pages can be appended. A refresh always requests page 1, and a load-more
 * requests currentPage + 1. Both need a non-null context, because the !! throws otherwise.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CertificateBean
import com.norsaro.cpytrade.model.impl.CertificateModel
import com.norsaro.cpytrade.ui.me.contract.CertificateListContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver

class CertificateListPresenter(val context: Context?) : BasePresenter<CertificateListContract.View>(), CertificateListContract.Presenter {

    override fun getCertificateData(status: Int) {
        CertificateModel.instance.queryCertificateList(context!!, status, 1, call = object : BasePagerObserver<ArrayList<CertificateBean>>(context) {
            override fun onSuccess(result: ArrayList<CertificateBean>?, pager: Int) {
                mView?.loadCertifiData(result)
                // A refresh resets paging, so the next load-more asks for page 2.
                currentPage = 1
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showError()
            }
        })
    }

    override fun getMoreCertificateData(status: Int) {
        CertificateModel.instance.queryCertificateList(context!!, status, currentPage + 1, call = object : BasePagerObserver<ArrayList<CertificateBean>>(context) {
            override fun onSuccess(result: ArrayList<CertificateBean>?, pager: Int) {
                mView?.loadMoreCertifiData(result)
                // Takes the page number reported by the observer. On failure currentPage is left
                // unchanged, so a retry asks for the same page again.
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }
        })
    }

    override fun onCreate() {

    }

    var currentPage = 1

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
