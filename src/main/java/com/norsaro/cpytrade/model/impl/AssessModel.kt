/*
 * Forwards assessment requests to ApiService.assessApi through one shared AssessModel. Each
 * override passes its arguments on, composes the transformer that RxHelper.observableIO2Main
 * builds from the context, and subscribes the caller's BaseObserver. No method returns a value or
 * stores anything, so results and errors reach callers only through that observer. The instance
 * comes from a holder object, and the private constructor leaves the companion as the only way to
 * get it.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.AsseItem
import com.norsaro.cpytrade.bean.AssessInfo
import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.norsaro.cpytrade.bean.AssessService
import com.norsaro.cpytrade.bean.AssessUserInfo
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.model.IAssess
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

import java.util.ArrayList

/**
 * Has no fields, so calls share no state in this class and each one can be made on its own.
 */
class AssessModel private constructor() : IAssess {

    /**
     * Kotlin initialises this holder on first access, so the single AssessModel is created once,
     * when instance is first read through the companion.
     */
    private object Singleton {
        val instance = AssessModel()
    }

    companion object {
        /**
         * Kotlin callers read this property directly, and Java sees its getter as getInstance().
         */
        val instance = Singleton.instance
        /**
         * The JVM name is changed because the getter for instance already compiles to
         * getInstance(), and two methods with that signature would clash. Kotlin still calls this
         * as getInstance(), while Java calls getInstanceFun().
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    override fun saveWorksAssessUser(context: Context?, name: String, birthday: String, education: String, school: String, workExperience: String, awardsRecordsList: String, influenceList: String, call: BaseObserver<String>) {
        // All seven fields go out as given. awardsRecordsList and influenceList are plain Strings,
        // so this layer does no encoding of them.
        ApiService.assessApi.saveWorksAssessUser(name, birthday, education, school, workExperience, awardsRecordsList, influenceList)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWorksAssessUserDetail(context: Context?, call: BaseObserver<AssessUserInfo>) {
        // Only context and call are taken, so the API alone decides which details come back.
        ApiService.assessApi.getWorksAssessUserDetail()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getAssessService(context: Context?, call: BaseObserver<AssessService>) {
        ApiService.assessApi.getAssessService()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun saveWorksAssessInfo(context: Context?, id: Int?, workId: Int, completeDateBegin: String, completeDateEnd: String, is_income: Int, incomeMoney: String, incomeProve: String, costList: String, accessoryList: String, exposureList: String, call: BaseObserver<Int>) {
        // id is nullable and is forwarded unchanged with the nine other fields, and the server's
        // Int result reaches call.
        ApiService.assessApi.saveWorksAssessInfo(id, workId, completeDateBegin, completeDateEnd, is_income, incomeMoney, incomeProve, costList, accessoryList, exposureList)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWorksAssessList(context: Context?, assessStatus: Int, page: Int, call: BaseObserver<ArrayList<AssessInfo>>) {
        // assessStatus and page are sent as is with no bounds check here, so page numbering
        // follows the API.
        ApiService.assessApi.getWorksAssessList(assessStatus, page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWorksAssessDetail(context: Context?, worksAssessId: Int, call: BaseObserver<AssessInfoDesc>) {
        ApiService.assessApi.getWorksAssessDetail(worksAssessId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun confirmOrder(context: Context?, worksAssessId: Int, call: BaseObserver<OrderInfo>) {
        ApiService.assessApi.confirmOrder(worksAssessId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun saveAssessAdvisory(context: Context?, worksAssessId: Int, contacts: String, contactsMobile: String, content: String, call: BaseObserver<String>) {
        ApiService.assessApi.saveAssessAdvisory(worksAssessId, contacts, contactsMobile, content)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun cancelSubmit(context: Context?, worksAssessId: Int, call: BaseObserver<String>) {
        ApiService.assessApi.cancelSubmit(worksAssessId)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWorksAssessLis(context: Context?, status: Int, page: Int, call: BaseObserver<ArrayList<AsseItem>>) {
        // Unlike getWorksAssessList, this calls getWorksAssessLis and delivers AsseItem elements
        // instead of AssessInfo.
        ApiService.assessApi.getWorksAssessLis(status, page)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun save02(context: Context?, workName: String, purpose: String, applicant: String, phone: String, province: String, city: String, region: String, remark: String, call: BaseObserver<String>) {
        ApiService.assessApi.save02(workName, purpose, applicant, phone, province, city, region, remark)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }

    override fun getWorksAssessDetail02(context: Context?, id: String, call: BaseObserver<AsseItem>) {
        // id.toInt() runs before any request is built. "42" becomes 42, while "abc" throws
        // NumberFormatException on the calling thread and never reaches call.
        ApiService.assessApi.getWorksAssessDetail02(id.toInt())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
    }
}
