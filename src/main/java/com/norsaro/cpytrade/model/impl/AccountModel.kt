/*
 * Account operations for the app: nearly every method passes its arguments to one call on
 * ApiService.getAccountApi(), composes it with RxHelper.observableIO2Main(context) and subscribes
 * the caller's BaseObserver, which receives the result. None of these network calls touch local
 * state. The login record is the one piece of state, kept as a JSON string under
 * StaticConst.SP_LOGIN in SPUtils: saveLoginData writes it, getLoginData and isLogin read it, and
 * deleteLogin removes it on a background thread. A single instance is reached through the
 * companion's instance or getInstance().
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.norsaro.cpytrade.bean.AccountStatus
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.WithMoney
import com.norsaro.cpytrade.model.IAccount
import com.norsaro.cpytrade.net.ApiService
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

/**
 * The private constructor means the only instance is the one built by the nested Singleton object.
 */
class AccountModel private constructor() : IAccount {
    override fun updateLoginPwd(context: Context, oldPass: String, newPass: String, repeatPass: String, call: BaseObserver<String>) {
        // Old, new and repeated passwords go to the server as given, in that order; nothing here
        // checks that the new and repeated values match.
        ApiService.getAccountApi().editLoginPwd(oldPass,newPass,repeatPass).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    override fun getLoginData(): Login? {
        try {
            // Reads the stored JSON, with an empty string as the default when the key is absent.
            // Any exception from parsing is swallowed, so a corrupt value gives null rather than a
            // crash.
            return GsonUtils.fromJson(SPUtils.getInstance().getString(StaticConst.SP_LOGIN, ""), Login::class.java)
        } catch (e: Exception) {
        }
        return null
    }
    /**
     * The JVM name differs so this property's getter does not clash with the getLoginData()
     * method. Each access calls getLoginData() again, so it re-reads and re-parses preferences
     * every time instead of caching.
     */
    @get:JvmName("loginDataProp") val loginData: Login? get() = getLoginData()

    override fun saveLoginData(login: Login?) {
        // Replaces the whole stored record, which is exactly what getLoginData and isLogin read
        // afterwards.
        SPUtils.getInstance().put(StaticConst.SP_LOGIN, GsonUtils.toJson(login))
    }

    override fun deleteLogin() {
        // Removal runs on ThreadUtils' IO pool, so this method returns before the key is gone. An
        // isLogin() call made right afterwards can still see the old record, and because every
        // callback is empty the caller is never told when removal finishes or fails.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<String>() {
            override fun doInBackground(): String {
                SPUtils.getInstance().remove(StaticConst.SP_LOGIN)
                // The result is unused; it exists only because ThreadUtils.Task needs a typed
                // value.
                return ""
            }

            override fun onSuccess(result: String?) {
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }
        })
    }

    override fun sendEmailCode(context: Context, email: String, type: Int, call: BaseObserver<String>) {
        ApiService.getAccountApi().sendEmailCode(email, type).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
	
    /**
     * Unlike the email and phone variants, no address is passed; only the type goes to the server.
     */
    override fun sendUserCode(context: Context, type: Int, call: BaseObserver<String>) {
        ApiService.getAccountApi().sendUserCode(type).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    /**
     * @param  phone 手机号码
     */
    override fun sendPhoneCode(context: Context, phone: String, type: Int, call: BaseObserver<String>) {
        ApiService.getAccountApi().sendSmsCode(phone, type).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    /**
     * @param  phone 手机号码
     */
    override fun sendPhoneCode2(context: Context, ivCode: String, phone: String, type: Int, call: BaseObserver<String>) {
        // The argument order changes here: the parameters are ivCode then phone, but the API
        // receives phone, then ivCode, then type.
        ApiService.getAccountApi().sendSmsCode2(phone,ivCode, type)
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
	
   override fun  sendCode(context: Context, phone: String,imageCode: String, type: Int, call: BaseObserver<String>) {
        // The phone and image code are forwarded in parameter order, followed by the type.
        ApiService.getAccountApi().sendCode(phone, imageCode,type)
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun registerPrivite(context: Context, registerType: Int, registerModel: Int, account: String, code: String, password: String, call: BaseObserver<Any>) {
        ApiService.getAccountApi().registerPrivate(registerType, registerModel, account, code, password).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun registerCompany(context: Context, registerType: Int, registerModel: Int, account: String, code: String, password: String, call: BaseObserver<Any>) {
        ApiService.getAccountApi().registerCompany(registerType, registerModel, account, code, password).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun bindThirdRegister(context: Context, registerType: Int, registerMode: Int, account: String, nickname: String, code: String, type: Int, openid: String, headimgurl: String, sex: Int, call: BaseObserver<Login>) {
        ApiService.getAccountApi().bindThirdRegister(registerType, registerMode, account, nickname, code, type, openid, headimgurl, sex).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun isLogin(): Boolean {
        // Being logged in means only that the stored string is non-empty; the JSON is not parsed
        // or validated. For example, a stored "{}" still counts as logged in.
        return !SPUtils.getInstance().getString(StaticConst.SP_LOGIN, "").isNullOrEmpty()
    }


    override fun loginBySmsOrMail(context: Context, account: String, code: String, call: BaseObserver<Login>) {
        ApiService.getAccountApi().loginBySmsOrMail(account,code).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    override fun LoginPwd(context: Context, useName: String, pass: String, call: BaseObserver<Login>) {
        ApiService.getAccountApi().loginPwd(useName,pass).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }


    override fun wechatLogin(context: Context, code: String, call: BaseObserver<Login>) {
        ApiService.getAccountApi().wechatLogin(code).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun qqLogin(context: Context, token: String, openid: String, call: BaseObserver<Login>) {
        ApiService.getAccountApi().qqLogin(token, openid).compose(RxHelper.observableIO2Main(context)).subscribe(call)

    }
    override fun bindThirdAccount(context: Context, account: String, code: String, type: Int, openid: String, call: BaseObserver<Login>) {
        ApiService.getAccountApi().bindThirdAccount(account, code, type, openid).compose(RxHelper.observableIO2Main(context)).subscribe(call)

    }
    override fun checkCertStatus(context: Context, call: BaseObserver<String>) {
        ApiService.getAccountApi().checkCertStatus().compose(RxHelper.observableIO2Main(context)).subscribe(call)

    }
    override fun unbindPlarm(context: Context, type: Int, call: BaseObserver<String>) {
        ApiService.getAccountApi().unbindPlarm(type).compose(RxHelper.observableIO2Main(context)).subscribe(call)

    }

    override fun wbLogin(context: Context, token: String, uid: String, call: BaseObserver<Login>) {
        ApiService.getAccountApi().wbLogin(token, uid).compose(RxHelper.observableIO2Main(context)).subscribe(call)

    }

    override fun setPayPass(context: Context, passWord: String, code: String, call: BaseObserver<String>) {
        ApiService.getAccountApi().setPayPass(passWord, code).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun verifyCode(context: Context, code: String, type: Int, call: BaseObserver<String>) {
        // The type parameter is accepted but not forwarded; only the code reaches the API.
        ApiService.getAccountApi().verifyCode(code).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun updateLoginPwd(context: Context, account: String, code: String, pass: String, type: Int, call: BaseObserver<Any>) {
        // The arguments are reordered for the API as pass, code, account, type, which differs from
        // this method's account, code, pass order.
        ApiService.getAccountApi().updateLoginPwd(pass, code, account, type).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun bindEmail(context: Context, email: String, code: String, call: BaseObserver<String>) {
        ApiService.getAccountApi().bindEmail(email, code).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun bindMobile(context: Context, mobile: String, code: String, call: BaseObserver<String>) {
        // Forwards to the API's bindMemberMobile, not to a method named bindMobile.
        ApiService.getAccountApi().bindMemberMobile(mobile, code).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun logout(context: Context, token: String, call: BaseObserver<String>) {
        ApiService.getAccountApi().logout(token).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun accountStatus(context: Context, call: BaseObserver<AccountStatus>) {
        ApiService.getAccountApi().userStatus().compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun openVip(context: Context, vipSetMealId: Int, isVip: Int, call: BaseObserver<OrderInfo>) {
        ApiService.getAccountApi().openVip(vipSetMealId, isVip).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun registerJPushId(context: Context, access_token: String?, id: String, call: BaseObserver<String>) {
        // The access token may be null and is passed through unchanged.
        ApiService.getAccountApi().registerJPushId(access_token, id).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun scanToLogin(context: Context?, access_token: String, soleSign: String, call: BaseObserver<String>) {
        // Context is nullable here and in the methods below it, and it is handed to
        // observableIO2Main as is.
        ApiService.getAccountApi().scanToLogin(access_token, soleSign).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun applyWithdraw(context: Context?, traderPassword: String, withdrawMode: String, withdrawMoney: String, memberBankId:String, call: BaseObserver<String>) {
        // All four values are strings, including the amount and bank id; no parsing or range check
        // happens before the request.
        ApiService.getAccountApi().applyWithdraw(traderPassword,withdrawMode, withdrawMoney,memberBankId).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun getMoneyByInvite(context: Context?, call: BaseObserver<WithMoney>) {
        ApiService.getAccountApi().getMoneyByInvite().compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun saveUserAmount(context: Context?, type: String, wxAccount: String?, zfbAccount: String?, zfbRealName: String?, call: BaseObserver<String>) {
        // The three account fields are nullable and forwarded unchanged, so the caller decides
        // which ones apply for the given type.
        ApiService.getAccountApi().saveUserAmount(type,wxAccount,zfbAccount,zfbRealName).compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override fun getVerifyCodeImage(context: Context?, call: BaseObserver<String>) {
        ApiService.getAccountApi().getVerifyCodeImage().compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    /**
     * The holder is created once, when Singleton is first accessed, under JVM class
     * initialization; later reads get that same object.
     */
    private object Singleton {
        val holder = AccountModel()
    }

    companion object {
        val instance = Singleton.holder
        /**
         * The JVM name keeps this function from clashing with the getInstance getter that Kotlin
         * generates for the instance property, so Java callers can use either form.
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }


}
