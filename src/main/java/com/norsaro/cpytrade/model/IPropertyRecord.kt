/*
 * Declares the property-claim operations: every method takes a Context and delivers its result
 * asynchronously to a BaseObserver instead of returning it. Categories come in two levels, with
 * the second-level lookup keyed by a parent category id. Record queries filter by those ids and by
 * page number, and applayKnow submits a claim carrying both category ids, a work id and the
 * author's contact details.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.Category
import com.norsaro.cpytrade.bean.ProRecord
import com.norsaro.cpytrade.bean.PropertyBean
import com.norsaro.cpytrade.bean.PropertyHistory
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

/**
 * In getProRecordList the second-level category id defaults to null, so a caller can list records
 * for a first-level category alone by leaving it out.
 */
interface IPropertyRecord {


    /**
     *
     * 查询相应的一级分类\
     * 7:权益认知表
     * 8:个人、机构申请
     *
     */
    fun getOneCategory(context: Context, call: BaseObserver<ArrayList<Category>>)

    /**
     * 查询相应的二级分类
     *
     * @param propertyCategoryId 8数据表id;7:权益认知库的id
     *
     */
    fun getTwoCategoty(context: Context, propertyCategoryId: Int, call: BaseObserver<ArrayList<Category>>)

    /**
     * 搜索进入本页面是的数据
     * @param workId 作品id
     *
     */
    fun getRecordDesc(context: Context, workId: String, call: BaseObserver<ProRecord>)


    /**
     *  作品认知库
     * @param applyOneCategoryId 一级分类
     * @param applyTwoCategoryId 二级分类
     */
    fun getProRecordList(context: Context, pager: Int, applyOneCategoryId: Int, applyTwoCategoryId: Int? = null, call: BaseObserver<ArrayList<PropertyBean>>)


    /**
     * 申请权益认领
     */
    fun applayKnow(
            context: Context,
            workId:  Int,//作品
            applyOneCategoryId: Int,//--一级分类Id
            applyTwoCategoryId: Int,//--二级分类id

            propertyApplyId: Int,//--推广位id
            contactPersonName: String,//作者名
            worksName: String,//原创名
            contactTel: String,//作者联系方式
            contactMail: String,//作者邮箱

            call: BaseObserver<String>
    )

    /**
     *权益认领记录
     *
     */
    fun getProRecordHistoryList(context: Context,pager:Int, applayStatus:Int, call: BaseObserver<ArrayList<PropertyHistory>>)

}
