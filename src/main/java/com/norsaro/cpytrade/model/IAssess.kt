/*
 * Covers remote work-assessment operations: listing and fetching assessments, saving the
 * assessment and the applicant profile, confirming an order, cancelling, and sending advisory or
 * contact requests. Each method hands its result to the call observer instead of returning it, and
 * every context here may be null.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.AsseItem
import com.norsaro.cpytrade.bean.AssessInfo
import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.norsaro.cpytrade.bean.AssessService
import com.norsaro.cpytrade.bean.AssessUserInfo
import com.norsaro.cpytrade.bean.OrderInfo
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

interface IAssess {
    fun getWorksAssessList(context: Context?, assessStatus: Int,page:Int, call: BaseObserver<ArrayList<AssessInfo>>)

    fun getAssessService(context: Context?, call: BaseObserver<AssessService>)

    /**
     * The id defaults to null but sits second, so leaving it out means naming every following
     * argument; the result arrives as an Int through call.
     */
    fun saveWorksAssessInfo(context: Context?, id: Int? = null, workId: Int, completeDateBegin: String, completeDateEnd: String, is_income: Int, incomeMoney: String, incomeProve: String, costList: String, accessoryList: String, exposureList: String, call: BaseObserver<Int>)

    fun saveWorksAssessUser(context: Context?, name: String, birthday: String, education: String, school: String, workExperience: String, awardsRecordsList: String, influenceList: String, call: BaseObserver<String>)

    fun getWorksAssessDetail(context: Context?, worksAssessId: Int, call: BaseObserver<AssessInfoDesc>)

    fun confirmOrder(context: Context?, worksAssessId: Int, call: BaseObserver<OrderInfo>)

    fun getWorksAssessUserDetail(context: Context?, call: BaseObserver<AssessUserInfo>)

    /**
     * Differs from getWorksAssessList by one letter in the name, by taking status first, and by
     * returning AsseItem rather than AssessInfo.
     */
    fun getWorksAssessLis(context: Context?,status:Int, page:Int, call: BaseObserver<ArrayList<AsseItem>>)

    fun getWorksAssessDetail02(context: Context?,id:String, call: BaseObserver<AsseItem>)

    fun cancelSubmit(context: Context?, worksAssessId: Int, call: BaseObserver<String>)

    //咨询
    fun saveAssessAdvisory(context: Context?,worksAssessId:Int,contacts:String,contactsMobile:String,content:String,call: BaseObserver<String>)

    fun save02(context: Context?,workName:String,purpose:String,applicant:String,phone:String,province:String,city:String,region:String,remark:String,call: BaseObserver<String>)

}
