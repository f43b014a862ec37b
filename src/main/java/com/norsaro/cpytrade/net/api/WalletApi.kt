/*
 * Declares the Retrofit calls for the wallet: balance, transaction records and their detail,
 * finance and profit statistics, withdrawal, withdrawal fee info, and bank card management. GETs
 * carry their filters as query parameters and posts send form fields, with each reply wrapped in
 * ResultResponse.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.Bank
import com.norsaro.cpytrade.bean.BankBean
import com.norsaro.cpytrade.bean.DealTradeHis
import com.norsaro.cpytrade.bean.FinanceMoney
import com.norsaro.cpytrade.bean.IncomeMoney
import com.norsaro.cpytrade.bean.TradeHisDesc
import com.norsaro.cpytrade.bean.WalletMoney
import com.norsaro.cpytrade.bean.WithRate
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WalletApi {

    @GET("api-agr-service/wallet/view")
    fun getWalletMoney(): Observable<ResultResponse<WalletMoney>>

    /**
     * The parameter tradeorderNoType is sent as orderNo.
     */
    @GET("api-agr-service/wallet/recordDetails")
    fun getRecordDesc(@Query("orderNo") tradeorderNoType: String): Observable<ResultResponse<TradeHisDesc>>

    /**
     * Null filters are left out of the query, so getTradeRecordData(null) sends only pageNum=1.
     * The Kotlin parameter pageSize fills pageNum.
     */
    @GET("api-agr-service/wallet/tradeRecord")
    fun getTradeRecordData(
            @Query("screenTime") screenTime: String?, @Query("tradeType") typeId: Int? = null,
            @Query("status") status: Int? = null, @Query("pageNum") pageSize: Int = 1): Observable<ResultResponse<ArrayList<DealTradeHis>>>

    /**
     * countTime is sent as screenTime, the same key that getTradeRecordData and
     * geProfitStatisticsByMonth use for their period.
     */
    @GET("api-agr-service/wallet/financeStatistics")
    fun getFinanceStatistics(
            @Query("screenTime") countTime: String,
            @Query("budgetType") budgetType: Int
    ): Observable<ResultResponse<FinanceMoney>>

    @GET("api-agr-service/wallet/profitStatistics")
    fun getProfitStatistics(
            @Query("countType") type: Int
    ): Observable<ResultResponse<IncomeMoney>>

    @GET("api-agr-service/wallet/profitStatisticsByMonth")
    fun geProfitStatisticsByMonth(
            @Query("screenTime") countTime: String
    ): Observable<ResultResponse<IncomeMoney>>

    /**
     * The amount and bank account travel as Strings, so the caller formats the amount itself.
     * tradePassword is required here, unlike the nullable one in orderPayment.
     */
    @FormUrlEncoded
    @POST("api-agr-service/wallet/cash")
    fun withDrawMoney(
            @Field("bankAccount") bankId: String, @Field("cashMoney") amount: String,
            @Field("tradePassword") password: String
    ): Observable<ResultResponse<String>>

    /**
     * The Kotlin parameter size fills pageNum.
     */
    @GET("api-agr-service/memberBank/bankCardList")
    fun getBankList(
            @Query("pageNum") size: Int
    ): Observable<ResultResponse<ArrayList<BankBean>>>

    @GET("api-agr-service/wallet/findPaymentFee")
    fun getWithRateInfo(
    ): Observable<ResultResponse<WithRate>>

    @FormUrlEncoded
    @POST("api-agr-service/memberBank/addMemberBankCard")
    fun addBankCard(
            @Field("bank") bank: String, @Field("subBank") bankNo: String, @Field("memberName") name: String,
            @Field("bankAccount") bankAccount: String
    ): Observable<ResultResponse<String>>

    @GET("api-agr-service/memberBank/memberBankCardList")
    fun getUserBanks(
    ): Observable<ResultResponse<ArrayList<Bank>>>

    /**
     * The password goes under the key traderPassword, and bankId is a String here, while
     * updateBankCard takes memberBankId as an Int.
     */
    @FormUrlEncoded
    @POST("api-agr-service/memberBank/untieMemberBankCard")
    fun untieBankById(
            @Field("traderPassword") password: String, @Field("memberBankId") bankId: String
    ): Observable<ResultResponse<String>>


    /**
     * bankType fills bank and bankNo fills subBank, matching the keys of addBankCard plus
     * memberBankId.
     */
    @FormUrlEncoded
    @POST("api-agr-service/memberBank/updateMemberBankCard")
    fun updateBankCard(
            @Field("memberBankId") bankId: Int, @Field("bank") bankType: String,
            @Field("subBank") bankNo: String, @Field("memberName") userName: String,
            @Field("bankAccount") bankAccount: String
    ): Observable<ResultResponse<String>>

}
