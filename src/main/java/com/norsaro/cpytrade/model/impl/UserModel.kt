/*
 * Gives the app one shared access point for the current user's data, combining a locally cached
 * profile with remote user-API calls. The cached profile is a JSON string kept under
 * StaticConst.SP_USER_DATA in SPUtils. saveUserData writes it, getUserInfoByLocal and getUserInfo
 * read it, and deleteUserData removes it in the background. Every network method builds its
 * request on ApiService.userApi, applies RxHelper.observableIO2Main with the caller's context and
 * subscribes the caller's BaseObserver, so results and errors come back only through that
 * observer. No request state is kept here.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.norsaro.cpytrade.bean.AppraiseInfo
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.Fan
import com.norsaro.cpytrade.bean.FanNumBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.UploadFile
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.UserRemainBean
import com.norsaro.cpytrade.model.IUser
import com.norsaro.cpytrade.net.ApiService
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

/**
 * The constructor is private, so the only instance comes from Singleton; callers go through
 * instance or getInstance().
 */
class UserModel private constructor() : IUser {

    /**
     * Holder object: JVM class initialization creates UserModel exactly once, even if several
     * threads touch it first at the same time.
     */
    private object Singleton {
        val instance = UserModel()
    }

    companion object {
        val instance = Singleton.instance
        /**
         * JvmName keeps this function's bytecode name from clashing with the getInstance() getter
         * generated for instance; Kotlin callers still write getInstance().
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /**
     * Serializes the whole profile with Gson and overwrites whatever was cached before; the write
     * runs on the calling thread.
     */
    override fun saveUserData(data: UserInfo?) {
        SPUtils.getInstance().put(StaticConst.SP_USER_DATA, GsonUtils.toJson(data))
    }

    /**
     * A missing key falls back to "", so this returns null when nothing is cached and otherwise
     * parses the cached JSON back into a UserInfo.
     */
    override fun getUserInfoByLocal(): UserInfo? {
        val infoSp = SPUtils.getInstance().getString(StaticConst.SP_USER_DATA, "")

        return if (infoSp.isNullOrEmpty()) null else GsonUtils.fromJson(infoSp, UserInfo::class.java)
    }
    /**
     * Property view of getUserInfoByLocal; the JvmName avoids a JVM signature clash with the
     * function, whose name matches this property's default getter.
     */
    @get:JvmName("userInfoByLocalProp") val userInfoByLocal: UserInfo? get() = getUserInfoByLocal()

    /**
     * Removal runs on an IO thread and this method returns at once, so a read straight after the
     * call may still find the old profile; none of the callbacks act on the outcome.
     */
    override fun deleteUserData() {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<String>() {
            override fun onSuccess(result: String?) {
            }

            override fun doInBackground(): String {
                SPUtils.getInstance().remove(StaticConst.SP_USER_DATA)
                return ""
            }

            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {
            }

        })
    }

    /**
     * Sends memberId unchanged to getUserInfo; the fetched profile goes to call and is not written
     * to the cache here, so a caller that wants it cached must call saveUserData itself.
     */
    override fun refreshUserData(context: Context, memberId: Int, call: BaseObserver<UserInfo>) {
        ApiService.userApi.getUserInfo(memberId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * Every profile field is nullable and is passed straight through in the same order as the API
     * parameters.
     */
    override fun editPersonData(context: Context, face: String?, memberName: String?, city: String?, memberProfession: Int?, introduce: String?, qqName: String?, wxName: String?, memberLabel: String?, call: BaseObserver<String>) {
        ApiService.userApi.editPersonData(face, memberName, city, memberProfession, introduce, qqName, wxName, memberLabel)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun editCompanyData(context: Context, face: String?, memberName: String?, companyName: String?, city: String?, memberProfession: Int?, introduce: String?, companyPhone: String?, contactsName: String?, contactsTel: String?, memberLabel: String?, call: BaseObserver<String>) {
        ApiService.userApi.editCompanyData(face, memberName, companyName, city, memberProfession, introduce, companyPhone, contactsName, contactsTel, memberLabel)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun authPerson(context: Context, frontImg: String, backImg: String, realName: String, memberProfession: Int?, address: String, mobile: String, idNo: String, call: BaseObserver<String>) {
        ApiService.userApi.authPerson(frontImg, backImg, realName, memberProfession, address, mobile, idNo)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun authCompany(context: Context, frontImg: String, backImg: String, permitImg: String, realName: String, idNo: String, mobile: String, companyName: String, code: String, call: BaseObserver<String>) {
        ApiService.userApi.authCompany(frontImg, backImg, permitImg, realName, idNo, mobile, companyName, code)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * The page size is fixed at 20 and pager selects which page is fetched.
     */
    override fun getFanList(context: Context, userId: Int, pager: Int, call: BaseObserver<ArrayList<Fan>>) {
        ApiService.userApi.getFanList(userId, pager, 20)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     * Uses the same fixed page size of 20 as getFanList.
     */
    override fun getFollowList(context: Context, userId: Int, pager: Int, call: BaseObserver<ArrayList<Fan>>) {
        ApiService.userApi.getFollowList(userId, pager, 20)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun unFollowUser(context: Context, userId: Int, call: BaseObserver<String>) {
        ApiService.userApi.unFollowUser(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun followUser(context: Context, userId: Int, call: BaseObserver<String>) {
        ApiService.userApi.followUser(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getFanNum(context: Context, userId: Int, call: BaseObserver<FanNumBean>) {
        ApiService.userApi.getFanNumData(userId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getProfession(context: Context, type: Int, call: BaseObserver<ArrayList<Nodes>>) {
        ApiService.userApi.getProfessionList(type)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getUploadAddr(context: Context, title: String, fileName: String, call: BaseObserver<UploadFile>) {
        ApiService.userApi.getUploadAddr(title, fileName)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getUserInfo(context: Context, id: Int, call: BaseObserver<UserInfo>) {
        //若传过来id为-1，则取本地用户信息，否则取服务器
        if (id == -1) {
            // Repeats the read done by getUserInfoByLocal inline.
            val infoSp = SPUtils.getInstance().getString(StaticConst.SP_USER_DATA, "")

            if (infoSp.isNullOrEmpty()) {
                // When the cache is empty this falls back to the network with id still -1, so -1
                // is sent as memberId.
                refreshUserData(context, id, call)
            } else {
                // A cache hit answers synchronously on the calling thread, before getUserInfo
                // returns, and skips both the Rx pipeline and the context transformer.
                call.onSuccess(GsonUtils.fromJson(infoSp, UserInfo::class.java))
            }

        } else {
            // Any other id always goes to the server, even when it matches the cached user.
            refreshUserData(context, id, call)
        }
    }

    /**
     * Only pageNum is sent for paging; unlike getFanList, no page size is given here.
     */
    override fun findAppraise(context: Context, appraiseFromType: Int, memberId: Int, pageNum: Int, call: BaseObserver<AppraiseInfo>) {
        ApiService.userApi
                .findAppraise(appraiseFromType, memberId, pageNum)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }


    override fun getAuthDetails(context: Context, call: BaseObserver<AuthBean>) {
        ApiService.userApi.getAuthDetails()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getAgreementContent(context: Context, code: String, call: BaseObserver<String>) {
        ApiService.userApi.getAgreementContent(code)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getHtmlContent(context: Context, code: String, call: BaseObserver<String>) {
        ApiService.userApi.getHtmlContent(code)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun automaticReview(context: Context, imgURL: String, call: BaseObserver<String>) {
        ApiService.userApi.automaticReview(imgURL)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getComPanyBankVerifyCode(context: Context, companyName: String, creditcode: String, realname: String, idNo: String, accountNo: String, accountName: String, cardPlace: String, call: BaseObserver<String>) {
        ApiService.userApi.getComPanyBankVerifyCode(companyName, creditcode, realname, idNo, accountNo, accountName, cardPlace)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun submitBankVerify(context: Context, amount: String, verifyCode: String, call: BaseObserver<String>) {
        ApiService.userApi.submitBankVerify(amount, verifyCode)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getUserRemainData(context: Context, call: BaseObserver<UserRemainBean>) {
        ApiService.userApi.getUserRemainData()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun queryPurpose(context: Context, call: BaseObserver<ArrayList<Nodes>>) {
        ApiService.userApi.queryPurpose()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }
}
