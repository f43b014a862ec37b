package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightCombo
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.ItemLawRight
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.UseComboRecord
import com.norsaro.cpytrade.bean.UserCombo
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 版权数据API
 */
interface CopyrightApi {

    /**
     * 获取所有的版权套餐
     */
    @GET("api-agr-service/electronicCopyright/queryAllSetMeals")
    fun getAllSetMeals(): Observable<ResultResponse<ArrayList<CopyrightCombo>>>

    /**
     * 获取用户的版权服务数据
     */
    @GET("api-agr-service/electronicCopyright/selectByValid")
    fun getCopyRightServiceData(): Observable<ResultResponse<CopyRightServiceInfo>>

    /**
     * 确认版权数据
     */
    @FormUrlEncoded
    @POST("api-agr-service/electronicCopyright/save")
    fun confirmData(@FieldMap fieldMap: Map<String, @JvmSuppressWildcards Any>): Observable<ResultResponse<Int>>

    /**
     * 获取列表根据状态
     */
    @GET("api-agr-service/electronicCopyright/findElectronicCopyrightByParams")
    fun getListDataByStatus(@Query("status") status: Int, @Query("page") page: Int = 1): Observable<ResultResponse<ArrayList<CopyrightItem>>>

    /**
     * 获取版权详情
     */
    @GET("api-agr-service/electronicCopyright/findElectronicCopyrightDetail")
    fun getCopyRightDesc(@Query("copyrightDataId") copyrightDataId: Int): Observable<ResultResponse<CopyrightItem>>

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("api-agr-service/electronicCopyright/confirmOrder")
    fun confirmOrder(@Field("copyrightDataId") copyrightDataId: Int): Observable<ResultResponse<OrderInfo>>

    /**
     * 确认套餐
     */
    @FormUrlEncoded
    @POST("api-agr-service/electronicCopyright/confirmCombo")
    fun confirmCombo(@Field("comboId") comboId: Int): Observable<ResultResponse<OrderInfo>>

    /**
     * 获取套餐通过用户id
     */
    @GET("api-agr-service/electronicCopyright/queryEcCombosByMemberId")
    fun getComboByuserId(): Observable<ResultResponse<UserCombo>>

    /**
     * 使用套餐
     */
    @FormUrlEncoded
    @POST("api-agr-service/electronicCopyright/useCombo")
    fun useCombo(
        @Field("traderPassword") traderPassword: String,
        @Field("useType") useType: String,
        @Field("copyrightDataId") copyrightDataId: Int,
        @Field("buyRecordId") buyRecordId: Int
    ): Observable<ResultResponse<String>>

    /**
     * 获取套餐使用纪录
     */
    @GET("api-agr-service/electronicCopyright/findRecordByMemberId")
    fun getUseComboRecord(@Query("page") page: Int = 1): Observable<ResultResponse<ArrayList<UseComboRecord>>>

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("api-agr-service/electronicCopyright/refund")
    fun refund(@Field("copyrightDataId") copyrightDataId: Int): Observable<ResultResponse<String>>

    /**
     * 提交审批材料
     */
    @FormUrlEncoded
    @POST("api-agr-service/electronicCopyright/registerBqj")
    fun submitApproveData(@FieldMap hashMap: Map<String, @JvmSuppressWildcards Any>): Observable<ResultResponse<Any>>

    /**
     * 维权列表
     */
    @GET("api-agr-service/rightsProtect/list")
    fun getLawRightData(@Query("status") status: Int, @Query("page") page: Int): Observable<ResultResponse<ArrayList<ItemLawRight>>>

    /**
     * 提交维权申请
     */
    @FormUrlEncoded
    @POST("api-agr-service/rightsProtect/save")
    fun sumbitLawRight(
        @Field("taskName") taskName: String,
        @Field("proposer") proposer: String,
        @Field("company") company: String? = null,
        @Field("email") email: String,
        @Field("phone") phone: String,
        @Field("infringingParty") infringingParty: String,
        @Field("content") content: String
    ): Observable<ResultResponse<Int>>

    /**
     * 维权详情
     */
    @GET("api-agr-service/rightsProtect/findById")
    fun getLawRightDesc(@Query("id") id: String): Observable<ResultResponse<ItemLawRight>>

    /**
     * 获取套餐数量
     */
    @GET("api-agr-service/electronicCopyright/findRedisVipNumber")
    fun getCopyrightcomboNumbyVip(): Observable<ResultResponse<NumberBycombo>>
}
