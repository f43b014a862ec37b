/*
 * Declares the Retrofit calls for orders: placing and paying, bids, wallet top-ups, listing and
 * viewing orders, state changes on a single order, evaluations and refunds. Form posts send their
 * arguments as fields and GETs send them as query parameters. Each reply is wrapped in
 * ResultResponse, and the calls keep no state between them.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.ApplayRefundBean
import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.OrderBean
import com.norsaro.cpytrade.bean.OrderDesc
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.ReChargeOrder
import com.norsaro.cpytrade.bean.RefundOrder
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Argument values pass through Retrofit's string conversion, so Int 5 goes as "5" and Float 12.5f
 * as "12.5". A null value for a nullable parameter drops that key from the request.
 */
interface OrderApi {
    /**
     * Posts the order form to confirmOrder, with the Kotlin parameter workId sent under the key
     * landmarkId. leaveMsg defaults to null and productNum is nullable, so either is omitted when
     * null; for example, sumbitOrder(7, 1, productNum = null) sends only landmarkId=7&type=1.
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/confirmOrder")
    fun sumbitOrder(
            @Field("landmarkId") workId: Int,
            @Field("type") type: Int,
            @Field("leaveMsg") leaveMsg: String? = null,
            @Field("productNum") productNum: Int?
    ): Observable<ResultResponse<OrderInfo>>

    /**
     * Takes the same inputs as sumbitOrder except leaveMsg, but posts to confirmOrderVip and reads
     * the reply as CreateOrder instead of OrderInfo.
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/confirmOrderVip")
    fun createOrder(
            @Field("landmarkId") workId: Int,
            @Field("type") type: Int,
            @Field("productNum") productNum: Int?
    ): Observable<ResultResponse<CreateOrder>>

    /**
     * tradePassword is nullable; when it is null the form carries only orderNo and payMethod.
     */
    @FormUrlEncoded
    @POST("api-agr-service/wallet/orderPayment")
    fun orderPayment(
            @Field("orderNo") orderNo: String,
            @Field("payMethod") payMethod: Int,
            @Field("tradePassword") tradePassword: String?
    ): Observable<ResultResponse<ReChargeOrder>>

    @FormUrlEncoded
    @POST("api-agr-service/auction/saveBidOffer")
    fun offerPrice(
            @Field("tranMode") tranType: Int,
            @Field("copyrightLandmarkId") workId: Int,
            @Field("offerPrice") price: Float
    ): Observable<ResultResponse<String>>

    /**
     * Returns the same ReChargeOrder type as orderPayment.
     */
    @FormUrlEncoded
    @POST("api-agr-service/wallet/recharge")
    fun reCharge(
            @Field("amount") amount: Float,
            @Field("payMethod") payMethod: Int
    ): Observable<ResultResponse<ReChargeOrder>>

    /**
     * All three filters are non-null Ints, so each one is always present in the query string.
     */
    @GET("api-agr-service/order/getMyOrder")
    fun getOrderList(
            @Query("orderType") orderType: Int,
            @Query("orderStatus") orderStatus: Int,
            @Query("page") page: Int
    ): Observable<ResultResponse<ArrayList<OrderBean>>>

    @GET("api-agr-service/order/queryTradeOrderDetail")
    fun getOrderDesc(
            @Query("orderId") orderId: Int,
            @Query("orderType") orderType: Int
    ): Observable<ResultResponse<OrderDesc>>


    /**
     * This call and the five below it post only orderId and expect a ResultResponse of String.
     */
    @FormUrlEncoded
    @POST("api-agr-service/order/delByOrderId")
    fun deleteOrder(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/order/tradeRemind")
    fun tradeRemind(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/order/transferRemind")
    fun transferRemind(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/order/confirmTransfer")
    fun confirmTransfer(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/order/confirmTrade")
    fun confirmTrade(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/order/cancelOrder")
    fun cancelOrder(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    /**
     * The three Float scores are sent in toString form, isAnonymous is an Int, and the Kotlin
     * content parameter maps to the key conent.
     */
    @FormUrlEncoded
    @POST("api-agr-service/order/publishEvaluate")
    fun publishEvaluate(
            @Field("orderId") orderId: Int,
            @Field("buyerId") buyerId: Int,
            @Field("sellerId") sellerId: Int,
            @Field("serviceScore") serviceScore: Float,
            @Field("efScore") efScore: Float,
            @Field("compositeScore") compositeScore: Float,
            @Field("isAnonymous") isAnonymous: Int,
            @Field("conent") content: String
    ): Observable<ResultResponse<String>>

    /**
     * The Kotlin content parameter is sent as refundExplain, and the reply is RefundOrder, the
     * same type that refuseRefund and queryRefundDetail return.
     */
    @FormUrlEncoded
    @POST("api-agr-service/order/applyRefund")
    fun applyRefund(
            @Field("orderId") orderId: Int,
            @Field("productId") productId: Int,
            @Field("refundExplain") content: String
    ): Observable<ResultResponse<RefundOrder>>

    @GET("api-agr-service/order/queryRefundData")
    fun getOrderDataByApplayRefund(
            @Query("orderId") orderId: Int
    ): Observable<ResultResponse<ApplayRefundBean>>

    @FormUrlEncoded
    @POST("api-agr-service/order/cancelRefund")
    fun cancelRefund(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    @FormUrlEncoded
    @POST("api-agr-service/order/confirmRefund")
    fun confirmRefund(
            @Field("orderId") orderId: Int
    ): Observable<ResultResponse<String>>

    /**
     * Unlike cancelRefund and confirmRefund, which send only orderId and return a String, this
     * call also posts refuseExplain and returns RefundOrder.
     */
    @FormUrlEncoded
    @POST("api-agr-service/order/refuseRefund")
    fun refuseRefund(
            @Field("orderId") orderId: Int,
            @Field("refuseExplain") content: String
    ): Observable<ResultResponse<RefundOrder>>

    @GET("api-agr-service/order/queryRefundDetail")
    fun queryRefundDetail(
            @Query("orderId") orderId: Int
    ): Observable<ResultResponse<RefundOrder>>
}
