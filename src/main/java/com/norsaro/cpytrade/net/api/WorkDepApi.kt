/*
 * Declares the Retrofit calls for a member's works: paged listings, one work's detail, a public
 * flag, saving a work, and publishing one from a free-form field map.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.bean.WorkItemBean
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WorkDepApi {

    @GET("api-agr-service/works/queryWorksList")
    fun getWorksList(
            @Query("memberId") memberId: Int, @Query("page") page: Int = 1
    ): Observable<ResultResponse<ArrayList<WorkItemBean>>>

    /**
     * Returns the same reply type as getWorksList but uses the worksAssess path, with status sent
     * as type.
     */
    @GET("api-agr-service/worksAssess/getWorksList")
    fun getWorksListBystatus(
            @Query("memberId") memberId: Int, @Query("type") status: Int,
            @Query("page") page: Int = 1
    ): Observable<ResultResponse<ArrayList<WorkItemBean>>>

    @GET("api-agr-service/works/queryWorksDetail")
    fun getWorksDescById(
            @Query("workId") workId: Int
    ): Observable<ResultResponse<WorkDesc>>

    /**
     * Only status is posted, so the request itself names no work.
     */
    @FormUrlEncoded
    @POST("api-agr-service/works/setPublic")
    fun setWorksPublic(
            @Field("status") isPublic: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/works/worksSave")
    fun uploadWork(
            @Field("workId") workId : Int, @Field("workName") workName: String,
            @Field("workCover") workCover: String, @Field("firstWorkType") workType: Int,
            @Field("secondWorkType") workSubType: Int, @Field("workDesc") workDesc: String,
            @Field("fileUrls") fileUrls: String, @Field("imgUrls") imgUrls: String
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/works/worksPublish")
    fun sendWork(
            @FieldMap fieldMap: Map<String, @JvmSuppressWildcards Any>
    ): Observable<ResultResponse<String>>


}
