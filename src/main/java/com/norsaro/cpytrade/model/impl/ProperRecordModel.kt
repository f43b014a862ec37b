/*
 * Serves property-registration data: first- and second-level categories, registration lists,
 * application history, work details and new applications. Every method except getOneCategory
 * forwards straight to ApiService.propertyApi, composes with RxHelper.observableIO2Main(context)
 * and subscribes the caller's observer. getOneCategory first tries a JSON list cached in SPUtils
 * under StaticConst.SP_PRO_CATEGORY. It goes to the network only when that cache is empty or fails
 * to parse.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.bean.Category
import com.norsaro.cpytrade.bean.ProRecord
import com.norsaro.cpytrade.bean.PropertyBean
import com.norsaro.cpytrade.bean.PropertyHistory
import com.norsaro.cpytrade.model.IPropertyRecord
import com.norsaro.cpytrade.net.ApiService
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.google.gson.reflect.TypeToken
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

class ProperRecordModel private constructor() : IPropertyRecord {

    private object Singleton {
        val instance = ProperRecordModel()
    }

    companion object {
        val instance = Singleton.instance
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /**
     *  获取产权登记下一级分类
     */
    override fun getOneCategory(context: Context, call: BaseObserver<ArrayList<Category>>) {
        // A missing key yields the empty default and the elvis covers a null return, so
        // categoryString is never null below.
        val categoryString = SPUtils.getInstance().getString(StaticConst.SP_PRO_CATEGORY, "") ?: ""
        if (categoryString.isNotEmpty()) {
            val categories: ArrayList<Category>
            try {
                // The anonymous TypeToken subclass keeps the generic ArrayList<Category> type that
                // erasure would otherwise drop, so Gson builds Category objects instead of generic
                // maps.
                categories = GsonUtils.fromJson<ArrayList<Category>>(categoryString,
                        object : TypeToken<ArrayList<Category>>() {

                        }.type
                )
            } catch (e: Exception) {
                // Any exception while parsing the cache falls back to the network.
                ApiService.propertyApi.getRecorOneClassify()
                        .compose(RxHelper.observableIO2Main(context))
                        .subscribe(call)
                // Returning here keeps the method from also calling onSuccess after the network
                // request has already been subscribed.
                return
            }
            // On a cache hit, onSuccess is called directly and synchronously on the caller's
            // thread, skipping the Rx chain and its subscription callbacks; this method only reads
            // the cache and never stores the network result.
            call.onSuccess(categories)
        } else {
            ApiService.propertyApi.getRecorOneClassify()
                    .compose(RxHelper.observableIO2Main(context))
                    .subscribe(call)
        }
    }

    /**
     *  根据作品分类获取下级分类
     */
    override fun getTwoCategoty(context: Context, propertyCategoryId: Int, call: BaseObserver<ArrayList<Category>>) {
        // propertyCategoryId is the parent id taken from a first-level category and is sent
        // unchanged.
        ApiService.propertyApi.getRecordTwoClassify(propertyCategoryId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     *  获取产权登记列表
     */
    override fun getProRecordList(context: Context, pager: Int, applyOneCategoryId: Int, applyTwoCategoryId: Int?, call: BaseObserver<ArrayList<PropertyBean>>) {
        // Passed by name; a null applyTwoCategoryId reaches the API as null, which leaves the list
        // without a second-level filter.
        ApiService.propertyApi.getProRecordList(pager, applyOneCategoryId = applyOneCategoryId, applyTwoCategoryId = applyTwoCategoryId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     *  获取产权登记历史记录列表
     */
    override fun getProRecordHistoryList(context: Context, pager: Int, applayStatus: Int, call: BaseObserver<ArrayList<PropertyHistory>>) {
        ApiService.propertyApi.getRecordHistoryList(pager, applyStatus = applayStatus)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    /**
     *  获取作品详情
     */
    override fun getRecordDesc(context: Context, workId: String, call: BaseObserver<ProRecord>) {
        ApiService.propertyApi.getRecordDesc(workId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }


    /**
     *  申请登记
     *
     * [workId] 作品id
     * [applyOneCategoryId] 一级作品分类id
     * [applyTwoCategoryId] 二级作品分类id
     * [propertyApplyId] 申请类型 01著作权    02专利权  03商标权  04服务器标记
     * [contactPersonName]  联系人名称
     * [worksName] 作品名称
     * [contactTel] 联系电话
     * [contactMail] 联系邮箱
     */
    override fun applayKnow(context: Context, workId: Int, applyOneCategoryId: Int, applyTwoCategoryId: Int, propertyApplyId: Int, contactPersonName: String, worksName: String, contactTel: String, contactMail: String, call: BaseObserver<String>) {
        // propertyApplyId is an Int, so the documented codes 01 to 04 travel as 1 to 4; the other
        // seven values are passed by position in the order of this method's parameters.
        ApiService.propertyApi.applayKnow(
                workId,
                applyOneCategoryId,
                applyTwoCategoryId,
                propertyApplyId,
                contactPersonName,
                worksName,
                contactTel,
                contactMail
        ).compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }


}
