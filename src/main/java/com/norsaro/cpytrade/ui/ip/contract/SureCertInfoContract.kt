/*
 * Declares the view and presenter pair for confirming certificate details. The presenter fetches a
 * CertDesc by certificate id, saves it, fetches the pay bill and submits a bill, and the resulting
 * OrderInfo reaches the view.
 */
package com.norsaro.cpytrade.ui.ip.contract

import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.bean.CertPayBill
import com.norsaro.cpytrade.bean.OrderInfo
import com.selnora.common.base.IBaseContract

interface SureCertInfoContract {

    interface View : IBaseContract.View {
        fun loadCertDesc(certDesc: CertDesc?)
        fun loadBillInfo(info: CertPayBill?)
        fun submitCertSuc(order: OrderInfo?)
        fun saveCertSuc(info: String?)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getCertDescInfo(certId: String)
        fun saveCertInfo(certId: String)
        fun submitCertBill(certDataId: String)
        fun getCertPayBill()
    }

}
