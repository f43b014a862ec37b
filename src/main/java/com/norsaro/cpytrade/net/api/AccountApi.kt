/*
 * Declares the account and membership endpoints as a Retrofit interface. They cover registration,
 * image and SMS or email verification codes, password and code login, token refresh, third-party
 * login and binding, password, email and trade-password changes, withdrawals and VIP purchase.
 * Every method returns an Observable of ResultResponse whose type argument is the payload, and the
 * request is sent only once that Observable is subscribed. Methods marked @FormUrlEncoded put
 * their @Field values in a POST form body, while @GET methods put @Query values in the URL. All
 * paths are relative and resolve against the base URL of the Retrofit instance that builds this
 * interface.
 */
package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.AccountStatus
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.WithMoney
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Wire names come from the annotations, not the Kotlin parameter names; for example,
 * registerPrivate sends mobile as account and mobileCode as code. registerPrivate and
 * registerCompany post the same five fields to the same path, so the server tells them apart only
 * by the registerType and registerMode values passed. updateEmail and bindEmail also share one
 * path, with updateEmail adding oldEmail. The type = 1 defaults in verifyCode and sendUserCode
 * apply only when a Kotlin caller omits the argument. In applyWithdraw and saveUserAmount, any
 * nullable field that is null is left out of the body.
 */
interface AccountApi {

    /**
     *注册
     */
    @FormUrlEncoded
    @POST("api-agr-service/member-anon/register")
    fun registerPrivate(@Field("registerType") registerType: Int,
                        @Field("registerMode") registerMode: Int,
                        @Field("account") mobile: String,
                        @Field("code") mobileCode: String,
                        @Field("password") password: String) : Observable<ResultResponse<Any>>

    /**
     *单位注册
     */
    @FormUrlEncoded
    @POST("api-agr-service/member-anon/register")
    fun registerCompany(@Field("registerType") registerType: Int,
                        @Field("registerMode") registerMode: Int,
                        @Field("account") mobile: String,
                        @Field("code") mobileCode: String,
                        @Field("password") password: String) : Observable<ResultResponse<Any>>


    /**
     * 获取验证码图片
     */
    @POST("api-agr-service/verifyCode/getVerifyCodeImage")
    fun getVerifyCodeImage(): Observable<ResultResponse<String>>


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/sendCode2")
    fun sendCode(@Field("account") account: String?, @Field("imageCode") imageCode: String?,
                       @Field("type") type: Int) : Observable<ResultResponse<String>>

    /**
     * Unlike sendSmsCode, which posts only phone and type, this variant also posts imageCode.
     * sendCode posts the same trio but names the target account and uses a member path. Because
     * phone and imageCode are nullable and Retrofit skips form fields whose value is null, a null
     * imageCode yields a body holding only phone and type.
     */
    @FormUrlEncoded
    @POST("api-agr-service/sms/sendSmsCode2")
    fun sendSmsCode2(@Field("phone") phone: String?, @Field("imageCode") imageCode: String?,
                     @Field("type") type: Int) : Observable<ResultResponse<String>>


    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("api-agr-service/sms/sendSmsCode")
    fun sendSmsCode(@Field("phone") phone: String?, @Field("type") type: Int): Observable<ResultResponse<String>>


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/updateLoginPwd")
    fun updateLoginPwd(@Field("password") password: String, @Field("code") code: String,
                       @Field("account") account: String, @Field("type") type: Int): Observable<ResultResponse<Any>>

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/login")
    fun loginPwd(@Field("account") account: String?,
                 @Field("password") password: String?): Observable<ResultResponse<Login>>

    /**
     * 短信/邮箱登录
     * code：验证码
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/login-sms")
    fun loginBySmsOrMail(@Field("account") account: String?,
                         @Field("code") code: String?): Observable<ResultResponse<Login>>

    /**
     * 刷新toke
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/refresh_token")
    fun refreshToken(@Field("refresh_token") refresh_token:String?) : Observable<ResultResponse<Login>>


    /**
     * 推送id
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/afterSuccessfulLogin")
    fun registerJPushId(@Field("access_token") access_token:String?,@Field("rid") id :String?) : Observable<ResultResponse<String>>

    /**
     * This is the only endpoint here that carries access_token as a query parameter, which puts it
     * in the request URL; registerJPushId and scanToLogin send access_token as a form field
     * instead. The parameter is non-null, so Kotlin callers cannot pass null. The third-party
     * login methods that follow (wechatLogin, qqLogin and wbLogin) each return a Login payload,
     * the same type as loginPwd and refreshToken.
     */
    @GET("api-agr-service/member/logout")
    fun logout(@Query("access_token") access_token: String): Observable<ResultResponse<String>>


    /**
     * 第三方登录-微信
     */
    @FormUrlEncoded
    @POST("api-agr-service/thirdPartyLoginApp/wx/callBack")
    fun wechatLogin(@Field("code") code: String?): Observable<ResultResponse<Login>>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/addMemberMobile")
    fun bindMemberMobile(@Field("mobile") mobile: String?,
                         @Field("code") code: String?): Observable<ResultResponse<String>>


    /**
     * 绑定邮箱登录
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/addMemberEmail")
    fun bindEmail(@Field("email") email: String?,
                  @Field("code") code: String?): Observable<ResultResponse<String>>


    /**
     * 第三方登录-QQ
     */
    @FormUrlEncoded
    @POST("api-agr-service/thirdPartyLoginApp/qq/callBack")
    fun qqLogin(@Field("acc_token") token: String
                 , @Field("openid") openid: String): Observable<ResultResponse<Login>>


    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("api-agr-service/thirdPartyLoginApp/wb/callBack")
    fun wbLogin(@Field("acc_token") token: String
                , @Field("uid") uid: String): Observable<ResultResponse<Login>>

    /**
     * 第三方登录-绑定已有账号
     */
    @FormUrlEncoded
    @POST("api-agr-service/member-anon/bindThirdAccount")
    fun bindThirdAccount(@Field("account") account: String, @Field("code") code: String,
                         @Field("type") type: Int, @Field("openid") openid: String): Observable<ResultResponse<Login>>

    /**
     * 第三方登录-注册并绑定
     */
    @FormUrlEncoded
    @POST("api-agr-service/member-anon/bindThirdRegister")
    fun bindThirdRegister(@Field("registerType") registerType: Int, @Field("registerMode") registerMode: Int,
                          @Field("account") account: String, @Field("nickname") nickname: String,
                          @Field("code") code: String, @Field("type") type: Int, @Field("openid") openid: String,
                          @Field("headimgurl") headimgurl: String, @Field("sex") sex: Int): Observable<ResultResponse<Login>>

    /**
     * 扫码登录
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/saveRedisToken")
    fun scanToLogin(@Field("access_token") access_token: String
                    , @Field("soleSign") soleSign: String): Observable<ResultResponse<String>>

    /**
     * 检查用户证书认证状态
     */
    @POST("api-agr-service/certificate/checkCertAuthVerify")
    fun checkCertStatus(): Observable<ResultResponse<String>>


    /**
     * 检测验证码是否正确
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/verifyCode")
    fun verifyCode(@Field("code") code: String, @Field("type") type: Int = 1): Observable<ResultResponse<String>>


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/sendLoginCode")
    fun sendUserCode(@Field("type") type: Int = 1): Observable<ResultResponse<String>>

    /**
     * 设置交易密码
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/addTradePassword")
    fun setPayPass(@Field("tradePassword") tradePassword: String, @Field("code") code: String): Observable<ResultResponse<String>>



    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/addMemberEmail")
    fun updateEmail(@Field("oldEmail") oldEmail: String,
                    @Field("email") email: String,
                    @Field("code") code: String): Observable<ResultResponse<String>>


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/updateLoginPassword")
    fun editLoginPwd(@Field("oldPassword") oldPassword: String,
                     @Field("newPassword") newPassword: String,
                     @Field("repeatPassword") repeatPassword: String): Observable<ResultResponse<String>>


    /**
     * 发送邮箱验证码
     */
    @GET("api-agr-service/notification-anon/sendEmailCode")
    fun sendEmailCode(@Query("email") email: String, @Query("type") type: Int)
            : Observable<ResultResponse<String>>

    /**
     * 解绑第三方平台
     */
    @FormUrlEncoded
    @POST("api-agr-service/member/untieThirdParty")
    fun unbindPlarm(@Field("type") type: Int): Observable<ResultResponse<String>>

    /**
     * 查询用户状态
     */
    @GET("api-agr-service/member/accountStatus")
    fun userStatus(): Observable<ResultResponse<AccountStatus>>

    /**
     * 申请提现
     *  traderPassword=密码
     *  withdrawMode=提现方式
     *  withdrawMoney=提现金额
     *  memberBankId =银行id
     */
    @FormUrlEncoded
    @POST("api-agr-service/distribution/applyWithdraw")
    fun applyWithdraw(@Field("traderPassword") traderPassword: String?,
                      @Field("withdrawMode") withdrawMode: String?,
                      @Field("withdrawMoney") withdrawMoney: String?,
                      @Field("memberBankId") memberBankId:String?): Observable<ResultResponse<String>>


    /**
     * 开通vip
     */
    @FormUrlEncoded
    @POST("api-agr-service/vip/purchase")
    fun openVip(@Field("vipSetMealId") vipSetMealId: Int, @Field("isVip") isVip: Int): Observable<ResultResponse<OrderInfo>>

    /**
     * 查询用户邀请码和总金额
     */
    @GET("api-agr-service/distribution/queryUserAmount")
    fun getMoneyByInvite(): Observable<ResultResponse<WithMoney>>

    /**
     * 保存用户提现
     */
    @FormUrlEncoded
    @POST("api-agr-service/distribution/saveUserAmount")
    fun saveUserAmount(@Field("type") type: String,@Field("wxAccount") wxAccount: String?,
                       @Field("zfbAccount") zfbAccount: String?,@Field("zfbRealName") zfbRealName: String?)
            : Observable<ResultResponse<String>>
}
