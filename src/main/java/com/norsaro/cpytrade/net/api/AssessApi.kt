/*
 * Declares the Retrofit endpoints for work assessments across two server path groups. The
 * worksAssess group covers list, detail, consultation, assessor profile, service content, save,
 * payment confirmation and cancellation, while the evaluation group covers a second list, detail
 * and save. Lists are paged through the page query value. Structured inputs such as
 * awardsRecordsList, costList, accessoryList and exposureList travel as plain strings, so callers
 * serialize them first; the note on accessoryList shows a JSON array of objects with name and num.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.AsseItem
import com.norsaro.cpytrade.bean.AssessInfo
import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.norsaro.cpytrade.bean.AssessService
import com.norsaro.cpytrade.bean.AssessUserInfo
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
 * getWorksAssessList and getWorksAssessLis look alike but call different paths, filter by
 * different query names (assessStatus versus status) and return different element types
 * (AssessInfo versus AsseItem). saveWorksAssessInfo takes id as a nullable Int, which Retrofit
 * omits from the body when null, and returns an Int payload. confirmOrder returns an OrderInfo.
 */
interface AssessApi {
    /**
     * 获取作品评估列表
     */

    @GET("api-agr-service/worksAssess/queryWorksAssessList")
    fun getWorksAssessList(@Query("assessStatus") assessStatus: Int,
                           @Query("page") page: Int): Observable<ResultResponse<java.util.ArrayList<AssessInfo>>>

    /**
     * 根据作品评估id获取作品评估详情
     */
    @GET("api-agr-service/worksAssess/queryWorksAssessDetail")
    fun getWorksAssessDetail(@Query("worksAssessId") worksAssessId: Int): Observable<ResultResponse<AssessInfoDesc>>

    /**
     * Reads one evaluation-group record by its id and returns the same AsseItem type that
     * getWorksAssessLis lists. It differs from getWorksAssessDetail, which takes worksAssessId and
     * returns AssessInfoDesc.
     */
    @GET("api-agr-service/evaluation/queryDetail")
    fun getWorksAssessDetail02(@Query("id") id: Int): Observable<ResultResponse<AsseItem>>


    /**
     * 获取作品评估列表
     */

    @GET("api-agr-service/evaluation/queryListByPage")
    fun getWorksAssessLis(@Query("status") status: Int,
                          @Query("page") page: Int): Observable<ResultResponse<java.util.ArrayList<AsseItem>>>


    /**
     * 求助-保存评估咨询
     */
    @FormUrlEncoded
    @POST("api-agr-service/worksAssess/saveAssessAdvisory")
    fun saveAssessAdvisory(@Field("worksAssessId") worksAssessId: Int,
                           @Field("contacts") contacts: String?,
                           @Field("contactsMobile") contactsMobile: String,
                           @Field("content") content: String): Observable<ResultResponse<String>>

    /**
     * Takes no arguments and returns AssessUserInfo. Its sibling saveWorksAssessUser posts name,
     * birthday, education, school, workExperience and two list strings as form fields. All of them
     * are non-null, so each is always present in the body.
     */
    @GET("api-agr-service/worksAssess/queryWorksAssessMemberDetail")
    fun getWorksAssessUserDetail(): Observable<ResultResponse<AssessUserInfo>>

    /**
     * 获取评估服务内容
     */
    @GET("api-agr-service/worksAssess/findAssessService")
    fun getAssessService(): Observable<ResultResponse<AssessService>>

    /**
     * 保存评估人个人信息
     */
    @FormUrlEncoded
    @POST("api-agr-service/worksAssess/saveWorksAssessMember")
    fun saveWorksAssessUser(@Field("name") name: String,
                            @Field("birthday") birthday: String,
                            @Field("education") education: String,
                            @Field("school") school: String,
                            @Field("workExperience") workExperience: String,
                            @Field("awardsRecordsList") awardsRecordsList: String,
                            @Field("influenceList") influenceList: String): Observable<ResultResponse<String>>


    /**
     * 提交评估
     */
    @FormUrlEncoded
    @POST("api-agr-service/worksAssess/save")
    fun saveWorksAssessInfo(@Field("id") id: Int?,
                            @Field("workId") workId: Int,
                            @Field("completeDateBegin") completeDateBegin: String,
                            @Field("completeDateEnd") completeDateEnd: String,
                            @Field("isIncome") isIncome: Int,
                            @Field("incomeMoney") incomeMoney: String,
                            @Field("incomeProve") incomeProve: String,

                            @Field("costList") costList: String,
                            @Field("accessoryList") accessoryList: String,//附属资料[{"name":"材料名称","num":2}]
                            @Field("exposureList") exposureList: String
    ): Observable<ResultResponse<Int>>


    /**
     * 保存评估并提交
     */
    @FormUrlEncoded
    @POST("api-agr-service/evaluation/save")
    fun save02(@Field("workName") workName: String,
               @Field("purpose") purpose: String,
               @Field("applicant") applicant: String,
               @Field("phone") phone: String,
               @Field("province") province: String,
               @Field("city") city: String,
               @Field("region") region: String,
               @Field("remark") remark: String): Observable<ResultResponse<String>>


    /**
     * 确认支付
     */
    @FormUrlEncoded
    @POST("api-agr-service/worksAssess/confirmOrder")
    fun confirmOrder(@Field("worksAssessId") worksAssessId: Int
    ): Observable<ResultResponse<OrderInfo>>

    /**
     * 取消评估
     */
    @FormUrlEncoded
    @POST("api-agr-service/worksAssess/cancelOrder")
    fun cancelSubmit(@Field("worksAssessId") worksAssessId: Int
    ): Observable<ResultResponse<String>>

}
