/*
 * Moves files: a multipart upload that returns FileBean records, a streamed download from a full
 * URL, and a form post that attaches a certificate URL to a work.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.FileBean
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileApi {

    /**
     * Each MultipartBody.Part in the list becomes one part of a single request. The part names are
     * set when the caller builds the parts.
     */
    @Multipart
    @POST("api-agr-service/fileUpload")
    fun fileUpload(@Part file: List<MultipartBody.Part>): Observable<ResultResponse<ArrayList<FileBean>>>

    @Streaming
    @GET
    fun download(@Url url: String?): Observable<ResponseBody>

    /**
     * 认证证书上传
     */
    @FormUrlEncoded
    @POST("api-agr-service/works/certUpload")
    fun uploadCert(
        @Field("workId") workId: Int,
        @Field("certificateUrl") certificateUrl: String
    ): Observable<ResultResponse<String>>
}
