package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.CopyRightServiceInfo
import com.norsaro.cpytrade.bean.CopyrightCombo
import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.ItemLawRight
import com.norsaro.cpytrade.bean.NumberBycombo
import com.norsaro.cpytrade.bean.OrderInfo
import com.norsaro.cpytrade.bean.UseComboRecord
import com.norsaro.cpytrade.bean.UserCombo
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

interface ICopyright {

    /**
     * country through endTime are nullable without defaults, so they must always be passed, even
     * as null, while email and the two legal dates may be left out.
     */
    fun submitApproveData(
        context: Context,
        email: String? = null,
        country: String?,
        province: String?,
        city: String?,
        startTime: String?,
        endTime: String?,
        legalStartTime: String? = null,
        legalEndTime: String? = null,
        call: BaseObserver<Any>
    )

    /**
     * Takes loose key/value pairs, so key names and value types are not checked at compile time,
     * and Any rules out null values.
     */
    fun confirmData(context: Context, params: Map<String, Any>, call: BaseObserver<Int>)

    fun getListDataByStatus(
        context: Context,
        status: Int,
        page: Int = 1,
        call: BaseObserver<ArrayList<CopyrightItem>>
    )

    fun getCopyRightDesc(context: Context, copyrightDataId: Int, call: BaseObserver<CopyrightItem>)

    fun confirmOrder(context: Context, copyrightDataId: Int, call: BaseObserver<OrderInfo>)

    fun getLawRightData(
        context: Context,
        status: Int,
        page: Int,
        call: BaseObserver<ArrayList<ItemLawRight>>
    )

    fun getLawRightDesc(context: Context, id: String, call: BaseObserver<ItemLawRight>)

    /**
     * Only company is optional; leaving it out makes every following argument need its name.
     */
    fun sumbitLawRight(
        context: Context,
        taskName: String,
        proposer: String,
        company: String? = null,
        email: String,
        phone: String,
        infringingParty: String,
        content: String,
        call: BaseObserver<Int>
    )

    fun refund(context: Context, copyrightDataId: Int, call: BaseObserver<String>)

    fun getAllSetMeals(context: Context, call: BaseObserver<ArrayList<CopyrightCombo>>)

    fun confirmCombo(context: Context, comboId: Int, call: BaseObserver<OrderInfo>)

    fun getComboByuserId(context: Context, call: BaseObserver<UserCombo>)

    fun getCopyRightServiceData(context: Context, call: BaseObserver<CopyRightServiceInfo>)

    fun getCopyrightcomboNumbyVip(context: Context, call: BaseObserver<NumberBycombo>)

    fun useCombo(
        context: Context,
        traderPassword: String,
        useType: String,
        copyrightDataId: Int,
        buyRecordId: Int,
        call: BaseObserver<String>
    )

    fun getUseComboRecord(context: Context,page:Int=1, call: BaseObserver<ArrayList<UseComboRecord>>)
}
