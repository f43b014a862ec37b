/*
 * Pairs a presenter that loads certificates by status, first load and further pages, with a view
 * that receives nullable CertificateBean lists or a load-more failure.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.CertificateBean
import com.selnora.common.base.IBaseContract

interface CertificateListContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getCertificateData(status: Int)
        fun getMoreCertificateData(status: Int)
    }

    interface View : IBaseContract.View {
        fun loadCertifiData(data: ArrayList<CertificateBean>?)
        fun loadMoreCertifiData(data: ArrayList<CertificateBean>?)
        fun loadMoreFaile()
    }
}
