/*
 * Certificate operations: applying for certification, listing, ordering, paying, and fetching
 * details and download links. Each method passes its result to the call observer; works are keyed
 * by an Int workId while certificate data is keyed by a String certDataId.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.CertData
import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.bean.CertPayBill
import com.norsaro.cpytrade.bean.CertificateBean
import com.norsaro.cpytrade.bean.Crede
import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.OrderInfo
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

interface ICertificate {
    fun applayCertificaUploadApi(context:Context,workId:Int,call:BaseObserver<String>)
    /**
     * workId defaults to 0 but lies between two required nullable ints, so using the default means
     * naming secondWorkType and each argument after it.
     */
    fun applayCertification(context:Context, imgUrls:String, firstWorkType:Int?, workId:Int=0, secondWorkType:Int?, workName:String, workCover:String, workDesc:String, call:BaseObserver<String>)
    fun getCertListData(context:Context?, status:Int, page:Int, call:BaseObserver<ArrayList<Crede>>)
    fun createCertOrder(context:Context, certDataId:String, call:BaseObserver<OrderInfo>)
    fun getCertData(context:Context, workId:Int, call:BaseObserver<CertData>)
    fun saveCertiNoPay(context:Context, certDataId:String, call:BaseObserver<String>)
    fun getCertDescById(context:Context, certDataId:String, call:BaseObserver<CertDesc>)
    fun getDownFileDataUrl(context:Context, certDataId:String, call:BaseObserver<String>)
    fun getDownFilePdfUrl(context:Context, certDataId:String, call:BaseObserver<String>)
    /**
     * With limit defaulting to 10, a positional argument after page would fill limit, so call must
     * be named whenever limit is left out.
     */
    fun queryCertificateList(context:Context,status:Int, page:Int,limit:Int=10, call:BaseObserver<ArrayList<CertificateBean>>)
    fun getCertDataByIP(context:Context,certDataId:String, call:BaseObserver<CertDesc>)
    fun getCertDescToPublishIP(context:Context,certDataId:String, call:BaseObserver<EditIP>)
    fun queryCertPayBill(context:Context,  call:BaseObserver<CertPayBill>)
}
