/*
 * Declares the Retrofit endpoints for certificates. They read certificate details by certificate
 * data id, work id or landmark id, list certificates by audit or auth status, apply for a
 * certificate, create or retry its payment, and generate its documents. Certificate data ids
 * travel as String while work ids are Int, and every response is a ResultResponse inside an
 * Observable.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.CertData
import com.norsaro.cpytrade.bean.CertDesc
import com.norsaro.cpytrade.bean.CertPayBill
import com.norsaro.cpytrade.bean.CertificateBean
import com.norsaro.cpytrade.bean.Crede
import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.OrderInfo
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * queryCertifiList is the only list call that sends an explicit limit alongside page. In the
 * seven-argument applayCertificaUploadApi, workId defaults to 0 but sits between other parameters,
 * so a Kotlin caller relying on that default must name the arguments after it. firstWorkType and
 * secondWorkType are dropped from the body when null.
 */
interface CertificateApi {

    /**
     * 根据id获取证书详情
     */
    @GET("api-agr-service/certificate/findCertificateDetailById")
    fun getCertDescById(@Query("certDataId") certDataId: String): Observable<ResultResponse<CertDesc>>


    /**
     * 根据作品id获取证书数据
     */
    @GET("api-agr-service/works/getCertByWorkId")
    fun getCertData(@Query("workId") workId: Int): Observable<ResultResponse<CertData>>

    /**
     * 获取发布证书
     */
    @GET("api-agr-service/certificate/querypublishDetail")
    fun getCertDescToPublishIP(@Query("certDataId") certDataId: String): Observable<ResultResponse<EditIP>>

    /**
     * 根据地标id获取证书详情
     */
    @GET("api-agr-service/certificate/queryCpyDetailByCert")
    fun getCertDataByIP(@Query("copyrightLandmarkId") copyrightLandmarkId: String): Observable<ResultResponse<CertDesc>>


    /**
     * 根据审核状态获取证书列表
     */
    @GET("api-agr-service/works/queryCertList")
    fun getCertListData(@Query("auditStatus") auditStatus: Int, @Query("page") page: Int)
            : Observable<ResultResponse<ArrayList<Crede>>>

    /**
     * 地标图片上传
     *  imgUrls=图片图片地址集合(json格式["1.jpg","2.jpg"])
     */


    @FormUrlEncoded
    @POST("api-agr-service/certificate/applyCertificate")
    fun applayCertificaUploadApi(@Field("imgUrls") imgUrls: String,
                                 @Field("firstWorkType") firstWorkType: Int?,
                                 @Field("workId") workId: Int = 0,
                                 @Field("secondWorkType") secondWorkType: Int?,

                                 @Field("workName") workName: String,
                                 @Field("workCover") workCover: String,
                                 @Field("workDesc") workDesc: String): Observable<ResultResponse<String>>

    /**
     * Posts only certDataId and returns an OrderInfo payload, the same type that openVip in
     * AccountApi and confirmOrder in AssessApi return.
     */
    @FormUrlEncoded
    @POST("api-agr-service/certificate/saveTradeRecord")
    fun createCertOrder(@Field("certDataId") certDataId: String): Observable<ResultResponse<OrderInfo>>

    /**
     * Shares its name with the seven-argument upload above but posts only workId, to a different
     * path (works/certificateSave). Kotlin picks the overload by argument list, and Retrofit
     * treats the two as separate endpoints.
     */
    @FormUrlEncoded
    @POST("api-agr-service/works/certificateSave")
    fun applayCertificaUploadApi(@Field("workId") workId: Int): Observable<ResultResponse<String>>


    /**
     * 获取我的证书
     */
    @GET("api-agr-service/certificate/MyCertificate")
    fun queryCertifiList(@Query("authStatus") authStatus: Int, @Query("page") page: Int, @Query("limit") limit: Int)
            : Observable<ResultResponse<ArrayList<CertificateBean>>>

    /**
     * 获取待支付证书数据
     */
    @GET("api-agr-service/certificate/queryByLimitOne")
    fun queryCertPayBill(): Observable<ResultResponse<CertPayBill>>

    /**
     * 待支付 证书 再次支付 调用 保存证书接口
     */
    @FormUrlEncoded
    @POST("api-agr-service/certificate/dealWithNoPayment")
    fun saveCertiNoPay(@Field("certDataId") certDataId: String): Observable<ResultResponse<String>>


    /**
     * 生成证书和证明正文
     */
    @GET("api-agr-service/certificate/downloadFile")
    fun downFileData(@Query("certDataId") certDataId: String): Observable<ResultResponse<String>>

    /**
     * 生成证明文件(pdf)
     */
    @GET("api-agr-service/certificate/downloadFileReceipt")
    fun downFilePdf(@Query("certDataId") certDataId: String): Observable<ResultResponse<String>>


}
