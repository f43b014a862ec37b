/*
 * Declares the Retrofit calls for member accounts: personal and company verification, profile
 * edits, profile and follower lookups, follow actions, company bank account verification,
 * agreement and page text, upload addresses, and lookup lists such as professions and reviews.
 * Form posts send each argument as a field and GETs send them as query parameters, and every reply
 * is wrapped in ResultResponse. Paged lists take pageNum and pageSize, while findAppraise takes
 * only pageNum. The calls are independent and keep no state between them.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.AppraiseInfo
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.Fan
import com.norsaro.cpytrade.bean.FanNumBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.UploadFile
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.UserRemainBean
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Nullable arguments drop out of the request when null. So editPersonData and editCompanyData send
 * only the fields given non-null values, and authCompany or authPerson may omit frontImg,
 * creditcode or memberProfession. Defaults are fixed values that are still sent: getUserInfo()
 * queries memberId=-1, and findAppraise sends appraiseFromType=0 unless the caller passes another
 * value. getUploadAddr is the only path under api-f rather than api-agr-service. In
 * editCompanyData the Kotlin parameter frontImg carries memberName, and followUser and
 * unFollowUser post the id under the key userID.
 */
interface UserApi {
    // 公司账户认证
    @FormUrlEncoded
    @POST("api-agr-service/member/addBusinessAuthApply")
    fun authCompany(
            @Field("frontImg") frontImg: String?,
            @Field("backImg") backImg: String,
            @Field("companyImg") companyImg: String,
            @Field("realname") realname: String,
            @Field("idNo") IDNum: String,
            @Field("mobile") mobile: String,
            @Field("companyName") companyName: String,
            @Field("creditcode") code: String?
    ): Observable<ResultResponse<String>>

    // 个人认证
    @FormUrlEncoded
    @POST("api-agr-service/member/addPersonalAuthApply")
    fun authPerson(
            @Field("frontImg") frontImg: String?,
            @Field("backImg") backImg: String,
            @Field("realname") realName: String,
            @Field("memberProfession") professionId: Int?,
            @Field("address") address: String,
            @Field("mobile") mobile: String,
            @Field("idNo") IDNum: String
    ): Observable<ResultResponse<String>>

    // 自动审核用户信息
    @FormUrlEncoded
    @POST("api-agr-service/member/automaticReview")
    fun automaticReview(
            @Field("imgURL") imgURL: String
    ): Observable<ResultResponse<String>>

    // 修改公司信息
    @FormUrlEncoded
    @POST("api-agr-service/member/updateBusinessMember")
    fun editCompanyData(
            @Field("face") face: String?, @Field("memberName") frontImg: String?,
            @Field("companyName") companyName: String?, @Field("city") city: String?,
            @Field("memberProfession") memberProfession: Int?, @Field("introduce") introduce: String?,
            @Field("companyPhone") companyPhone: String?, @Field("contactsName") contactsName: String?,
            @Field("contactsTel") contactsTel: String?, @Field("memberLabel") memberLabel: String?
    ): Observable<ResultResponse<String>>

    // 查询他人信息
    @GET("api-agr-service/member/othersPerspectiveMemberInfo")
    fun getUserInfo(
            @Query("memberId") userId: Int = -1
    ): Observable<ResultResponse<UserInfo>>

    // 获取剩余版权可注册数
    @GET("api-agr-service/electronicCopyright/findrRegisterExtra")
    fun getUserRemainData(
    ): Observable<ResultResponse<UserRemainBean>>

    // 获取用户认证详情
    @GET("api-agr-service/member/getAuthDetails")
    fun getAuthDetails(
    ): Observable<ResultResponse<AuthBean>>

    // 获取用户粉丝列表
    @GET("api-agr-service/fans/findFansListByMemberId")
    fun getFanList(
            @Query("memberId") userID: Int, @Query("pageNum") page: Int, @Query("pageSize") size: Int
    ): Observable<ResultResponse<ArrayList<Fan>>>

    // 获取用户关注列表
    @GET("api-agr-service/fans/findFollowListByMemberId")
    fun getFollowList(
            @Query("memberId") userID: Int, @Query("pageNum") page: Int, @Query("pageSize") size: Int
    ): Observable<ResultResponse<ArrayList<Fan>>>

    // 获取用户粉丝数量等简要数据
    @GET("api-agr-service/member/findFanNumByMemberId")
    fun getFanNumData(
            @Query("memberId") userID: Int
    ): Observable<ResultResponse<FanNumBean>>

    // 企业银行账户验证，获取验证码
    @FormUrlEncoded
    @POST("api-agr-service/certificate/enterpriseVerify")
    fun getComPanyBankVerifyCode(
            @Field("companyName") company: String, @Field("creditcode") creditCode: String,
            @Field("realname") legalName: String, @Field("idNo") idNum: String,
            @Field("accountNo") accountNum: String, @Field("accountName") accountName: String,
            @Field("cardPlace") place: String
    ): Observable<ResultResponse<String>>

    // 获取协议
    @GET("api-agr-service/appPage/findAgreementByCode")
    fun getAgreementContent(
            @Query("code") code: String
    ): Observable<ResultResponse<String>>

    // 获取H5 内容
    @GET("api-agr-service/appPage/findAboutUs")
    fun getHtmlContent(
            @Query("categoryCode") code: String
    ): Observable<ResultResponse<String>>

    // 提交银行验证
    @FormUrlEncoded
    @POST("api-agr-service/certificate/enterpriseVerifyByAmount")
    fun submitBankVerify(
            @Field("amount") amount: String, @Field("verifyCode") code: String
    ): Observable<ResultResponse<String>>

    // 关注用户
    @FormUrlEncoded
    @POST("api-agr-service/fansFollow/follow")
    fun followUser(
            @Field("userID") id: Int
    ): Observable<ResultResponse<String>>

    // 取消关注用户
    @FormUrlEncoded
    @POST("api-agr-service/fansFollow/unfollow")
    fun unFollowUser(
            @Field("userID") id: Int
    ): Observable<ResultResponse<String>>

    // 获取视频上传地址
    @GET("api-f/vod/createUploadVideoToken")
    fun getUploadAddr(
            @Query("title") title: String, @Query("fileName") fileName: String
    ): Observable<ResultResponse<UploadFile>>

    // 修改个人资料
    @FormUrlEncoded
    @POST("api-agr-service/member/updatePersonalMember")
    fun editPersonData(
            @Field("face") headIcon: String?, @Field("memberName") nickName: String?,
            @Field("city") city: String?, @Field("memberProfession") profession: Int?,
            @Field("introduce") intro: String?, @Field("qqName") qq: String?,
            @Field("wxName") wx: String?, @Field("memberLabel") interest: String?
    ): Observable<ResultResponse<String>>

    // 获取职业列表
    @GET("api-agr-service/profession/list")
    fun getProfessionList(
            @Query("type") type: Int
    ): Observable<ResultResponse<ArrayList<Nodes>>>

    // 获取申请理由
    @GET("api-agr-service/evaluation/queryPurpose")
    fun queryPurpose(

    ): Observable<ResultResponse<ArrayList<Nodes>>>

    // 获取用户评价
    @GET("api-agr-service/score/findAppraise")
    fun findAppraise(
            @Query("appraiseFromType") type: Int = 0, @Query("memberId") id: Int, @Query("pageNum") page: Int
    ): Observable<ResultResponse<AppraiseInfo>>

}
