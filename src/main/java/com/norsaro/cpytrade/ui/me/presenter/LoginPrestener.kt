/*
 * Handles each login path of the login screen and reports outcomes to the view: code login by
 * phone or email, password login, WeChat, QQ and Weibo OAuth through SocialApi, user refresh and
 * push-id registration. Each method makes one AccountModel or UserModel call, and its observer
 * forwards success or failure to mView. OAuth results go from otherLoginApi to the matching
 * platform login, then to dealOtherLogin, which chooses between binding an account and finishing
 * login.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.LoginContract
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import com.tsy.sdk.social.listener.AuthListener
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

class LoginPrestener(val context: Context) : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    override fun onSaveInstanceState(outState: Bundle?) {}

    override fun sendCode(account: String, ivCode: String) {
        if (account.contains("@")) {
            AccountModel.getInstance().sendEmailCode(context, account,3, object : BaseObserver<String>(context) {
                override fun onSuccess(result: String?) {
                    mView?.loadCodeSuc()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    mView?.showInfo(errorMsg)
                }

            })
        } else {
            AccountModel.getInstance().sendPhoneCode2(context, ivCode, account,2, object : BaseObserver<String>(context) {
                override fun onSuccess(result: String?) {
                    mView?.loadCodeSuc()
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                    mView?.showInfo(errorMsg)
                }

            })
        }

    }

    override fun loginByVerifyCode(account: String, code: String) {
        AccountModel.getInstance().loginBySmsOrMail(context,account, code, object : DialogObserver<Login>(context,"登录中...") {

            override fun onSuccess(result: Login?) {
                mView?.showLoginSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // loginFaile also receives the numeric code, so the view can react to specific
                // server codes, not just text.
                mView?.loginFaile(code,errorMsg)
            }
        })
    }

    override fun otherLoginApi(activity: Activity, plarm: PlatformType) {
        // SocialApi is obtained with the application context, while the activity passed in runs
        // the authorization.
        SocialApi.get(context.applicationContext)
                .doOauthVerify(activity, plarm, object : AuthListener{
                    override fun onComplete(platform_type: PlatformType?, map: MutableMap<String, String>?) {
                        // Each platform fills different map keys. WeChat yields a code, while QQ
                        // and Weibo yield an access token plus openid or uid, which fall back to
                        // empty strings when missing. Other platform types, cancel and error
                        // produce no view callback.
                        when(platform_type){
                            PlatformType.WEIXIN ->{
                                //微信
                                wechatLogin(map?.get("code")!!)

                            }
                            PlatformType.QQ ->{
                                //QQ
                                qqLogin(map?.get("access_token")?:"",map?.get("openid")?:"")
                            }
                            PlatformType.SINA_WB ->{
                                //微博
                                wbLogin(map?.get("access_token")?:"",map?.get("uid")?:"")
                            }
                        }
                    }

                    override fun onCancel(platform_type: PlatformType?) {
                    }

                    override fun onError(platform_type: PlatformType?, err_msg: String?) {
                    }

                })
    }

    override fun wechatLogin(code: String) {
        // Third-party login failures are shown as a toast directly, not through the view.
        AccountModel.getInstance().wechatLogin(context,code,object : DialogObserver<Login>(context){

            override fun onSuccess(result: Login?) {
                dealOtherLogin(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    override fun qqLogin(token: String, openId: String) {
        AccountModel.getInstance().qqLogin(context,token,openId,object : DialogObserver<Login>(context){

            override fun onSuccess(result: Login?) {
                dealOtherLogin(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    override fun wbLogin(token: String, uid: String) {
        AccountModel.getInstance().wbLogin(context,token,uid,object : DialogObserver<Login>(context){

            override fun onSuccess(result: Login?) {
                dealOtherLogin(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    private fun dealOtherLogin(result: Login?) {
        // A null result or a blank access_token sends the partial Login to goBindAccount. A
        // non-blank token completes login the same way password login does.
        if (result?.access_token.isNullOrBlank()) {
            mView?.goBindAccount(result)
        } else {
            mView?.showLoginSuc(result)
        }
    }

    override fun passLoginApi(phone: String, pass: String) {
        AccountModel.getInstance().LoginPwd(context, phone, pass,object : DialogObserver<Login>(context,"登录中...") {

            override fun onSuccess(result: Login?) {
                mView?.showLoginSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loginFaile(code,errorMsg)
            }
        })
    }

    override fun getUserDataByToken() {
        // Only the observer is passed, by name, so any other parameters of refreshUserData keep
        // their defaults. A failure is reported through loginFaile like a failed login.
        UserModel.getInstance().refreshUserData(context, call = object : DialogObserver<UserInfo>(context,"验证中...") {

            override fun onSuccess(result: UserInfo?) {
                mView?.saveUserData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loginFaile(code,errorMsg)
            }
        })
    }

    override fun registerJpush(token: String?, rid: String) {
        // Both callbacks are empty, so neither outcome of registration reaches the view.
        AccountModel.getInstance().registerJPushId(context,token,rid,object : BaseObserver<String>(context){
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

            override fun onSuccess(result: String?) {
            }
        })
    }

    override fun getVerCodeStr() {
        AccountModel.getInstance().getVerifyCodeImage(context,object : DialogObserver<String>(context) {

            override fun onSuccess(result: String?) {
                mView?.loadTuCodeView(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {
    }
}
