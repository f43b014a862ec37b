/*
 * Declares a presenter that fetches a certificate's details and its data and PDF download URLs by
 * certId, and downloads a URL to a path name. The view receives nullable results for each of
 * these.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.CertDesc
import com.selnora.common.base.IBaseContract
import okhttp3.ResponseBody

interface CertificateDescContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getCertDescInfo(certId: String)
        fun getCertDataUrl(certId: String)
        fun downFile(url: String, pathName: String)
        fun getCertPdfUrl(certId: String)
    }

    interface View : IBaseContract.View {
        fun loadCertDesc(certDesc: CertDesc?)
        fun getDownDataUrlSuc(url: String?)
        /**
         * Receives the raw okhttp3 ResponseBody, possibly null, with its target path; an OkHttp
         * body can be read only once and must be closed after use.
         */
        fun streamDeal(result: ResponseBody?, pathFile: String)
        fun getDownPdfUrlSuc(url: String?)
    }
}
