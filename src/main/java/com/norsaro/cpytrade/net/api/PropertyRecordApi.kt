/*
 * Declares the Retrofit calls for property records: category lookups on two levels, paged listings
 * of applications and of the member's history, saving an application, and fetching one record by
 * workId. GETs carry their arguments as query parameters, and the save call sends form fields.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.Category
import com.norsaro.cpytrade.bean.ProRecord
import com.norsaro.cpytrade.bean.PropertyBean
import com.norsaro.cpytrade.bean.PropertyHistory
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PropertyRecordApi {

    @GET("api-agr-service/category/findOneAll")
    fun getFilterData(): Observable<ResultResponse<ArrayList<Category>>>

    /**
     * Requests the same path and returns the same type as getFilterData.
     */
    @GET("api-agr-service/category/findOneAll")
    fun getRecorOneClassify(): Observable<ResultResponse<ArrayList<Category>>>

    @GET("api-agr-service/category/findTwoCategory")
    fun getRecordTwoClassify(@Query("propertyCategoryId") oneId: Int): Observable<ResultResponse<ArrayList<Category>>>

    /**
     * Defaults fill in page 1 and limit 15, and a null applyTwoCategoryId is left out. So
     * getProRecordList(applyOneCategoryId = 3, applyTwoCategoryId = null) queries
     * page=1&limit=15&applyOneCategoryId=3.
     */
    @GET("api-agr-service/property/findApplyByTwoCategoryId")
    fun getProRecordList(
            @Query("page") page: Int = 1, @Query("limit") limit: Int = 15,
            @Query("applyOneCategoryId") applyOneCategoryId: Int, @Query("applyTwoCategoryId") applyTwoCategoryId: Int?
    ): Observable<ResultResponse<ArrayList<PropertyBean>>>

    /**
     * applyStatus defaults to -1, which is an actual value, so it is sent as applyStatus=-1 rather
     * than omitted.
     */
    @GET("api-agr-service/property/recordList")
    fun getRecordHistoryList(
            @Query("page") page: Int = 1, @Query("limit") limit: Int = 15,
            @Query("applyStatus") applyStatus: Int = -1
    ): Observable<ResultResponse<ArrayList<PropertyHistory>>>

    @FormUrlEncoded
    @POST("api-agr-service/property/save")
    fun applayKnow(
            @Field("workId") workId: Int, @Field("applyOneCategoryId") applyOneCategoryId: Int,
            @Field("applyTwoCategoryId") applyTwoCategoryId: Int, @Field("propertyApplyId") propertyApplyId: Int,
            @Field("contactPersonName") personName: String, @Field("worksName") workName: String,
            @Field("contactTel") phone: String, @Field("contactMail") email: String
    ): Observable<ResultResponse<String>>

    /**
     * Takes workId as a String here, while applayKnow posts workId as an Int.
     */
    @GET("api-agr-service/works/getPropertyApplyByWorkId")
    fun getRecordDesc(
            @Query("workId") id: String
    ): Observable<ResultResponse<ProRecord>>

}
