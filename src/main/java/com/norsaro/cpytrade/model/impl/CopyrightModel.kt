package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightCombo
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.ItemLawRight
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.UseComboRecord
import com.norsaro.cpytrade.bean.UserCombo
import com.norsaro.cpytrade.model.ICopyright
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

class CopyrightModel private constructor() : ICopyright {
    private object Singleton {
        val instance = CopyrightModel()
    }

    companion object {
        val instance = CopyrightModel.Singleton.instance
        /**
         * The property instance already compiles to a JVM getter named getInstance(), so this
         * function is renamed to getInstanceFun on the JVM to avoid a clashing signature; Kotlin
         * callers still call getInstance().
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }
    override fun getCopyRightServiceData(context: Context,call: BaseObserver<CopyRightServiceInfo>){
        ApiService.copyRightApi.getCopyRightServiceData()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun submitApproveData(context: Context, email: String?, country: String?, province: String?, city: String?,
                          startTime: String?, endTime: String?, legalStartTime: String?, legalEndTime: String?, call: BaseObserver<Any>){
        // The map is typed with nullable values so that each field can be stored as it was
        // received.
        val map = HashMap<String, String?>()
        // Only email, legalStartTime and legalEndTime fall back to an empty string; country,
        // province, city, startTime and endTime keep a null value when null is passed.
        map["email"] = email?:""
        map["country"] = country
        map["province"] = province
        map["city"] = city
        map["startTime"] = startTime
        map["endTime"] = endTime
        map["legalStartTime"] = legalStartTime?:""
        map["legalEndTime"] = legalEndTime?:""
        // The cast is unchecked, so the map is handed over as it is and any null values built
        // above stay in it.
        ApiService.copyRightApi.submitApproveData(map as Map<String, Any>)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * The status and page values are forwarded unchanged, and no paging bounds are enforced here.
     */
    override fun getListDataByStatus(context: Context,status:Int,page:Int,call: BaseObserver<ArrayList<CopyrightItem>>){
        ApiService.copyRightApi.getListDataByStatus(status, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun getCopyRightDesc(context: Context,copyrightDataId:Int,call: BaseObserver<CopyrightItem>){
        ApiService.copyRightApi.getCopyRightDesc(copyrightDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun confirmOrder(context: Context,copyrightDataId:Int,call: BaseObserver<OrderInfo>){
        ApiService.copyRightApi.confirmOrder(copyrightDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun refund(context: Context,copyrightDataId:Int,call: BaseObserver<String>){
        ApiService.copyRightApi.refund(copyrightDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun sumbitLawRight(context: Context,taskName: String,proposer: String,company: String?,
                       email: String,phone: String,infringingParty: String,content: String,call: BaseObserver<Int>){
        ApiService.copyRightApi.sumbitLawRight(taskName,proposer,company,email,phone,
            infringingParty,content)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun getLawRightData(context: Context,status:Int,page:Int,call: BaseObserver<ArrayList<ItemLawRight>>){
        ApiService.copyRightApi.getLawRightData(status,page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun getLawRightDesc(context: Context,id:String,call: BaseObserver<ItemLawRight>){
        ApiService.copyRightApi.getLawRightDesc(id)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getAllSetMeals(context: Context,call: BaseObserver<ArrayList<CopyrightCombo>>){
        ApiService.copyRightApi.getAllSetMeals()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getComboByuserId(context: Context,call: BaseObserver<UserCombo>){
        ApiService.copyRightApi.getComboByuserId()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getCopyrightcomboNumbyVip(context: Context,call: BaseObserver<NumberBycombo>){
        ApiService.copyRightApi.getCopyrightcomboNumbyVip()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getUseComboRecord(context: Context, page: Int, call: BaseObserver<ArrayList<UseComboRecord>>){
        ApiService.copyRightApi.getUseComboRecord(page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun confirmCombo(context: Context, comboId: Int, call: BaseObserver<OrderInfo>){
        ApiService.copyRightApi.confirmCombo(comboId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
    override fun useCombo(
        context: Context,
        traderPassword: String,
        useType: String,
        copyrightDataId: Int,
        buyRecordId: Int,
        call: BaseObserver<String>
    ) {
        // The trader password, use type and both ids are forwarded unchanged in this order, and
        // the server's String reply goes to call.
        ApiService.copyRightApi.useCombo(traderPassword, useType, copyrightDataId, buyRecordId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * Unlike submitApproveData, the caller builds the whole request map here, so its keys and
     * values reach the API unchanged.
     */
    override fun confirmData(context: Context, params: Map<String, Any>, call: BaseObserver<Int>) {
        ApiService.copyRightApi.confirmData(params)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
}
