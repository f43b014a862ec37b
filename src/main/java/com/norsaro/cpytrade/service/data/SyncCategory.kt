/*
 * Fetches category lists and user data from the server and caches them locally. Each category sync
 * issues one request through RxHelper.observableIO2Main and, on success, writes the result as JSON
 * into SPUtils under its StaticConst key, so later readers load it from preferences. Failures are
 * ignored, leaving whatever was stored before. start launches the four category requests without
 * waiting between them; syncUserData is not part of start and must be called on its own.
 */
package com.norsaro.cpytrade.service.data

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.bean.Category
import com.norsaro.cpytrade.bean.IpCategory
import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.net.ApiService
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

class SyncCategory {

    /**
     * The nested object holds one shared instance, and the companion exposes it so callers share
     * that object.
     */
    object Singleton {
        val instance = SyncCategory()
    }

    companion object {
        val instance = SyncCategory.Singleton.instance
        /**
         * JvmName renames the JVM method because the instance property already produces a
         * getInstance getter in the companion, and two methods with that signature would clash.
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /**
     * 获取属性分类
     */
    fun syncProperCategory(context: Context) {
        ApiService.propertyApi.getRecorOneClassify().compose(RxHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<ArrayList<Category>>(context) {
                override fun onSuccess(result: ArrayList<Category>?) {
                    // The whole list is serialized, replacing any previously cached property
                    // categories under this key.
                    SPUtils.getInstance().put(StaticConst.SP_PRO_CATEGORY, GsonUtils.toJson(result))
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}

            })
    }

    /**
     * 获取ip分类
     */
    fun syncIpManangerCategory(context: Context) {

        ApiService.getIPDataApi().queryIpManagerCategory().compose(RxHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<IpCategory>(context) {
                override fun onSuccess(result: IpCategory?) {
                    SPUtils.getInstance().put(StaticConst.SP_IP_CATEGORY, GsonUtils.toJson(result))
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}
            })

    }

    /**
     * 获取Ip标记分类
     */
    fun syncIpMarkCategory(context: Context) {

        ApiService.getIPDataApi().queryIpMarkCategory().compose(RxHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<IpMarkCatogry>(context) {
                override fun onSuccess(result: IpMarkCatogry?) {
                    SPUtils.getInstance().put(StaticConst.SP_IP_MARK_CATEGORY, GsonUtils.toJson(result))
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}
            })

    }

    /**
     * Ip求购和出售分类获取
     */
    fun syncBuyCategory(context: Context) {
        ApiService.getIPDataApi().getBuyOrSellCategory().compose(RxHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<ArrayList<Sort>>(context) {
                override fun onSuccess(result: ArrayList<Sort>?) {

                    SPUtils.getInstance().put(StaticConst.SP_IP_BUY_CATEGORY, GsonUtils.toJson(result))
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}

            })
    }

    /**
     * 同步用户信息
     */
    fun syncUserData(context: Context) {
        // Refreshing is delegated to UserModel; this observer only stores the returned user
        // through saveUserData.
        UserModel.instance.refreshUserData(context,
            call = object : BaseObserver<UserInfo>(context) {
                override fun onSuccess(t: UserInfo?) {
                    // 保存用户数据
                    UserModel.instance.saveUserData(t)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {}
            })
    }


    /**
     * Each call only subscribes to its request; since every result goes to its own key, the order
     * of these calls does not matter.
     */
    fun start(context: Context) {

        syncProperCategory(context)

        syncIpManangerCategory(context)

        syncIpMarkCategory(context)

        syncBuyCategory(context)


    }

}
