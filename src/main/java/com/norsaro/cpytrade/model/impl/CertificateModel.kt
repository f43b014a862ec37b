/*
 * Forwards certificate requests to ApiService.certificateApi through one shared CertificateModel,
 * and every method does it the same way. Each passes its arguments on, composes the transformer
 * that RxHelper.observableIO2Main builds from the context, and subscribes the caller's
 * BaseObserver. Results and failures arrive only through that observer, since nothing is returned
 * or stored. Every method except getCertListData requires a non-null Context.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.CertData
import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.bean.CertPayBill
import com.norsaro.cpytrade.bean.CertificateBean
import com.norsaro.cpytrade.bean.Crede
import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.ICertificate
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

import java.util.ArrayList

/**
 * Has no fields, so no state is kept between calls.
 */
class CertificateModel private constructor() : ICertificate {

    /**
     * Kotlin initialises this holder lazily on first access. With the constructor private, it is
     * the only place a CertificateModel is created.
     */
    private object Singleton {
        val instance = CertificateModel()
    }

    companion object {
        val instance = Singleton.instance
        /**
         * JvmName avoids a clash with getInstance(), the JVM getter generated for instance.
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /*pdf*/
    override fun getDownFilePdfUrl(context: Context, certDataId: String, call: BaseObserver<String>) {
        // certDataId is forwarded as text without being parsed, and the link comes back to call as
        // a String.
        ApiService.certificateApi.downFilePdf(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getDownFileDataUrl(context: Context, certDataId: String, call: BaseObserver<String>) {
        ApiService.certificateApi.downFileData(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun queryCertPayBill(context: Context, call: BaseObserver<CertPayBill>) {
        ApiService.certificateApi.queryCertPayBill()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun createCertOrder(context: Context, certDataId: String, call: BaseObserver<OrderInfo>) {
        // This only forwards certDataId. It does not check whether saveCertiNoPay or any other
        // call came first.
        ApiService.certificateApi.createCertOrder(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getCertDescById(context: Context, certDataId: String, call: BaseObserver<CertDesc>) {
        ApiService.certificateApi.getCertDescById(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /*根据id获取认证*/
    override fun getCertDataByIP(context: Context, certDataId: String, call: BaseObserver<CertDesc>) {
        // It takes the same argument and returns the same CertDesc type as getCertDescById, but it
        // calls a different API method.
        ApiService.certificateApi.getCertDataByIP(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /*作品确权保存未支付*/
    override fun saveCertiNoPay(context: Context, certDataId: String, call: BaseObserver<String>) {
        ApiService.certificateApi.saveCertiNoPay(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /*发布确权ip*/
    override fun getCertDescToPublishIP(context: Context, certDataId: String, call: BaseObserver<EditIP>) {
        ApiService.certificateApi.getCertDescToPublishIP(certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /*获取认证信息*/
    override fun getCertData(context: Context, workId: Int, call: BaseObserver<CertData>) {
        ApiService.certificateApi.getCertData(workId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /*我的认证列表*/
    override fun getCertListData(context: Context?, status: Int, page: Int, call: BaseObserver<ArrayList<Crede>>) {
        // This is the only method here that takes a nullable Context, which is handed to
        // observableIO2Main unchanged.
        ApiService.certificateApi.getCertListData(status, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun queryCertificateList(context: Context, status: Int, page: Int, limit: Int, call: BaseObserver<ArrayList<CertificateBean>>) {
        // Forwards to queryCertifiList, where limit travels alongside status and page as given.
        ApiService.certificateApi.queryCertifiList(status, page, limit)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun applayCertification(context: Context, imgUrls: String,firstWorkType: Int?, workId: Int, secondWorkType: Int?,workName:String,workCover:String,workDesc:String, call: BaseObserver<String>) {
        // Calls the seven-argument overload of applayCertificaUploadApi. firstWorkType and
        // secondWorkType may be null and are passed through without defaults.
        ApiService.certificateApi.applayCertificaUploadApi(imgUrls,firstWorkType,workId,secondWorkType,workName, workCover,workDesc)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun applayCertificaUploadApi(context: Context, workId: Int, call: BaseObserver<String>) {
        // Calls the single-argument overload of the same API method, sending only workId.
        ApiService.certificateApi.applayCertificaUploadApi(workId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
}
