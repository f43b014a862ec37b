/*
 * Sets out the account operations: login by password, code or third-party token, registration,
 * verification codes, password changes, binding, withdrawal, invitation earnings and membership
 * purchase. Every remote-style method returns nothing and hands its typed result to the call
 * observer, so a caller can read the outcome only inside that observer. The four methods without
 * an observer work directly on a Login value that may be null.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.AccountStatus
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.WithMoney
import com.selnora.common.utils.http.BaseObserver

interface IAccount {


	fun LoginPwd(context: Context, useName: String, pass: String, call: BaseObserver<Login>)

	fun getVerifyCodeImage(context: Context?, call: BaseObserver<String>)

	fun verifyCode(context: Context, code: String, type: Int, call: BaseObserver<String>)

    /**
     * Phone comes before image code here, while sendPhoneCode2 takes the image code first; both
     * are Strings, so a swapped call still compiles.
     */
    fun sendCode(context: Context,phone:String,imageCode:String,type: Int,call: BaseObserver<String>)

    fun sendPhoneCode2(context: Context,ivCode:String,phone:String,type: Int,call: BaseObserver<String>)

	/**
	 * Same parameter list as registerPrivite, so the two are told apart only by which method is
	 * called.
	 */
	fun registerCompany(context: Context,registerType:Int, registerModel:Int,account:String,code:String,password:String,call: BaseObserver<Any>)

	fun sendEmailCode(context: Context,email:String,type: Int,call: BaseObserver<String>)

	fun sendPhoneCode(context: Context,phone:String,type: Int,call: BaseObserver<String>)

	fun registerPrivite(context: Context,registerType:Int, registerModel:Int,account:String,code:String,password:String,call: BaseObserver<Any>)

	fun updateLoginPwd(context: Context, oldPass: String, newPass: String, repeatPass: String, call: BaseObserver<String>)

	fun loginBySmsOrMail(context: Context, account: String, code: String, call: BaseObserver<Login>)

	fun logout(context: Context, token: String, call: BaseObserver<String>)

	/**
	 * Overloads the three-password updateLoginPwd; the compiler picks between them by argument
	 * count and types, and this one delivers Any rather than String.
	 */
	fun updateLoginPwd(context: Context, account: String, code: String,pass:String,type:Int,call: BaseObserver<Any>)

	fun wechatLogin(context: Context, code: String, call: BaseObserver<Login>)

	fun qqLogin(context: Context, token: String,openid:String, call: BaseObserver<Login>)

	fun wbLogin(context: Context, token: String, uid: String, call: BaseObserver<Login>)

	fun registerJPushId(context: Context, access_token: String?, id: String, call: BaseObserver<String>)

	fun accountStatus(context: Context, call: BaseObserver<AccountStatus>)

	fun bindEmail(context: Context, email: String, code: String, call: BaseObserver<String>)

	fun bindMobile(context: Context, mobile: String, code: String, call: BaseObserver<String>)

    fun scanToLogin(context: Context?, access_token: String, soleSign: String, call:BaseObserver<String>)

    /**
     * Three Int codes (registerType, registerMode, type) sit in one call, so their positions must
     * be kept when they are passed without names.
     */
    fun bindThirdRegister(context: Context, registerType: Int, registerMode:Int, account:String,nickname:String,code:String, type: Int,openid:String,headimgurl:String,sex:Int, call: BaseObserver<Login>)

    fun setPayPass(context: Context,passWord:String,code:String,call: BaseObserver<String>)

    fun checkCertStatus(context: Context,call: BaseObserver<String>)

    fun applyWithdraw(context: Context?,traderPassword:String,withdrawMode:String,withdrawMoney:String,memberBankId:String,call: BaseObserver<String>)

    fun saveUserAmount(context: Context?,type:String,wxAccount:String?,zfbAccount:String?,zfbRealName:String?,call: BaseObserver<String>)

	fun getMoneyByInvite(context: Context?, call: BaseObserver<WithMoney>)

	fun saveLoginData(login: Login?)

	/**
	 * May yield null, so callers must check before reading fields.
	 */
	fun getLoginData():Login?

	fun isLogin():Boolean

	fun deleteLogin()

	fun openVip(context: Context, vipSetMealId: Int,isVip:Int, call: BaseObserver<OrderInfo>)

    fun unbindPlarm(context: Context,type:Int,call: BaseObserver<String>)

    fun bindThirdAccount(context: Context, account:String,code:String,type: Int,openid:String, call: BaseObserver<Login>)

    fun sendUserCode(context: Context, type: Int, call: BaseObserver<String>)

}
