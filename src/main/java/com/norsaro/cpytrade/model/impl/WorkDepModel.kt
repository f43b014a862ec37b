/*
 * Routes work-related requests to the server. Every method fetches the WorkDepApi service from
 * ApiService and calls the endpoint of the same name with its arguments unchanged. It composes the
 * stream with the transformer RxHelper.observableIO2Main builds from the given Context, then
 * subscribes the caller's BaseObserver, which receives the result or error. Nothing is returned
 * and no state is kept, and one shared instance is reached through the companion.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.model.IWorkDep
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

import java.util.ArrayList

class WorkDepModel private constructor() : IWorkDep {

    companion object {
        val instance: WorkDepModel = Singleton.holder
        /**
         * The property instance already compiles to a JVM getter named getInstance(), so this
         * function is renamed to getInstanceFun() for Java to avoid the clash. Kotlin callers
         * still write getInstance().
         */
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    private object Singleton {
        val holder = WorkDepModel()
    }



    override fun getWorksList(context: Context, memberId: Int, page: Int, call: BaseObserver<ArrayList<WorkItemBean>>) {
        ApiService.getWorkDepApi().getWorksList(memberId,page)
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    override  fun getWorksListBystatus(context: Context,memberId: Int, type: Int, page: Int, call: BaseObserver<ArrayList<WorkItemBean>>) {
        ApiService.getWorkDepApi().getWorksListBystatus(memberId,type,page)
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    override  fun getWorksDescById(context: Context, workId: Int, call: BaseObserver<WorkDesc>) {
        ApiService.getWorkDepApi().getWorksDescById(workId)
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    override fun uploadWork(context: Context, workId: Int, workName: String, workCover: String, firstWorkType: Int, secondWorkType: Int, workDesc: String, fileUrls: String, imgUrls: String,call: BaseObserver<String>) {
        ApiService.getWorkDepApi().uploadWork(workId,workName,workCover, firstWorkType, secondWorkType, workDesc,fileUrls,imgUrls)
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    /**
     * The map goes to sendWork as is, with no checking or conversion here, so its keys and values
     * reach the server exactly as the caller built them.
     */
    override fun sendWork(context: Context, map: Map<String, Any>, call: BaseObserver<String>) {
        ApiService.getWorkDepApi().sendWork(map)
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }
    override  fun  setWorksPublic(context: Context,status: Int,call: BaseObserver<String>){
        ApiService.getWorkDepApi().setWorksPublic(status)
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)

    }
}
