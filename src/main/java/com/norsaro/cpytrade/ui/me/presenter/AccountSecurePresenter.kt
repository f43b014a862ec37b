/*
 * Drives the account-security screen: it reads account status and user info through AccountModel
 * and UserModel and hands each result to the view. goPlarmLogin runs a third-party OAuth flow
 * through SocialApi, and on completion routes the returned map to wechatLogin, qqLogin or wbLogin
 * depending on the platform. Each of these reports success to the view as bindSuc with the
 * matching PlatformType. unbindPlarm sends a numeric index to the model and maps that index back
 * to a PlatformType for unbindSuc. The presenter holds no state beyond the Context, and the view
 * is reached through mView?., so callbacks that arrive with no view attached do nothing.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.bean.AccountStatus
import com.norsaro.cpytrade.bean.Login
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.AccountSecureContract
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import com.tsy.sdk.social.listener.AuthListener
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.DialogObserver

/**
 * The same Context is used for every model call and as the source of the application context that
 * SocialApi needs.
 */
class AccountSecurePresenter(val context: Context) : BasePresenter<AccountSecureContract.View>(), AccountSecureContract.Presenter {
    /**
     * Both lifecycle hooks are empty because the presenter keeps nothing that needs setting up or
     * restoring.
     */
    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    /**
     * A null AccountStatus is still passed to loadAccountStatus, so the view must handle null; on
     * failure, the server's error message goes to showInfo.
     */
    override fun getAccountStatus() {
        AccountModel.getInstance().accountStatus(context, object : BaseObserver<AccountStatus>(context) {
            override fun onSuccess(result: AccountStatus?) {
                mView?.loadAccountStatus(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }

        })
    }

    /**
     * Failures are ignored here, so the view changes only when user info arrives.
     */
    override fun getUserInfo(memberId: Int) {
        UserModel.getInstance().getUserInfo(context, memberId, object : BaseObserver<UserInfo>(context) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

            override fun onSuccess(result: UserInfo?) {
                mView?.loadUserInfo(result)
            }

        })
    }

    /**
     * 第三方登录
     */
    override fun goPlarmLogin(plarm: PlatformType, activity: Activity) {
        // SocialApi is obtained from the application context, but the Activity is passed to
        // doOauthVerify. onCancel and onError are empty, so a cancelled or failed authorization
        // leaves the view unchanged.
        SocialApi.get(context.applicationContext).doOauthVerify(activity, plarm, object : AuthListener {
            override fun onComplete(platform_type: PlatformType?, map: MutableMap<String, String>?) {
                // A null platform type is dropped. Platform types other than the three handled
                // below fall through the when and do nothing.
                if (platform_type != null) {
                    when (platform_type) {
                        PlatformType.WEIXIN -> {
                            // For WeChat, only the "code" entry of the map is forwarded.
                            val code = map?.get("code")
                            wechatLogin(code!!)
                        }
                        PlatformType.QQ -> {
                            // For QQ, a missing access_token or openid becomes an empty string, so
                            // qqLogin is called even when the map is null.
                            val token = map?.get("access_token") ?: ""
                            val openId = map?.get("openid") ?: ""
                            qqLogin(token, openId)
                        }
                        PlatformType.SINA_WB -> {
                            // uid is read first, but wbLogin takes the token first and the uid
                            // second, so the arguments are swapped back into that order.
                            val uid = map?.get("uid")
                            val access_token = map?.get("access_token")
                            wbLogin(access_token!!, uid!!)
                        }
                    }
                }
            }

            override fun onCancel(platform_type: PlatformType?) {
            }

            override fun onError(platform_type: PlatformType?, err_msg: String?) {
            }

        })
    }

    /**
     * The returned Login is not used; success only tells the view that WEIXIN is bound. Failure
     * shows a toast directly instead of going through the view.
     */
    override fun wechatLogin(code: String) {
        AccountModel.getInstance().wechatLogin(context, code, object : DialogObserver<Login>(context) {
            override fun onSuccess(result: Login?) {
                mView?.bindSuc(PlatformType.WEIXIN)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }

        })
    }

    /**
     * This follows the same pattern as wechatLogin, but forwards both token and openId and reports
     * QQ.
     */
    override fun qqLogin(token: String, openId: String) {
        AccountModel.getInstance().qqLogin(context, token, openId, object : DialogObserver<Login>(context) {
            override fun onSuccess(result: Login?) {
                mView?.bindSuc(PlatformType.QQ)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    /**
     * This follows the same pattern, and reports SINA_WB once the token and uid are accepted.
     */
    override fun wbLogin(token: String, uid: String) {
        AccountModel.getInstance().wbLogin(context, token, uid, object : DialogObserver<Login>(context) {
            override fun onSuccess(result: Login?) {
                mView?.bindSuc(PlatformType.SINA_WB)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    /**
     * The index is sent unchanged to the model. On success it is mapped back to a platform: 0
     * gives QQ, 1 gives SINA_WB, and any other value gives WEIXIN, so both 2 and -1 report WEIXIN.
     */
    override fun unbindPlarm(plarmIndex: Int) {
        AccountModel.getInstance().unbindPlarm(context, plarmIndex, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                val type = when (plarmIndex) {
                    0 -> PlatformType.QQ
                    1 -> PlatformType.SINA_WB
                    else -> PlatformType.WEIXIN
                }
                mView?.unbindSuc(type)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                ToastUtils.showShort(errorMsg)
            }

        })
    }

}
