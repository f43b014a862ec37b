package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.bean.WorkItemBean
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

/**
 * uploadWork's workId defaults to 0, so omitting it sends 0. Multiple fileUrls are joined with
 * commas. sendWork passes an untyped Map, so the compiler does not check its keys or value types.
 * getWorksList and getWorksListBystatus default page to 1, and every result arrives through call.
 */
interface IWorkDep {

    /**
     * 发送作品信息
     * @param workId  作品id（必填）
     * @param workName 作品名称（必填）
     * @param workCover 作品图片（必填）
     * @param firstWorkType 一级分类id（必填）
     * @param secondWorkType 二级分类id（必填）
     * @param workDesc 原创说明（必填）
     * @param fileUrls 作品文件（文本地标不用填写，视频地标和语音地标必填 多个用逗号隔开）
     */

    fun uploadWork(
            context: Context, workId: Int = 0,
            workName: String,
            workCover: String,
            firstWorkType: Int,
            secondWorkType: Int,
            workDesc: String,
            fileUrls: String,
            imgUrls: String,
            call: BaseObserver<String>
    )

    /**
     * 我的作品详情
     * @param workId 作品id
     *
     */
    fun getWorksDescById(context: Context, workId: Int, call: BaseObserver<WorkDesc>)

    /**
     * 作品集合
     *
     */
    fun getWorksList(
            context: Context,
            memberId: Int,
            page: Int = 1,
            call: BaseObserver<ArrayList<WorkItemBean>>
    )

    /**
     * 日志传送
     *
     */
    fun sendWork(
            context: Context,map: Map<String, Any>,
            call: BaseObserver<String>
    )


    /**
     * 作品是否对外公开
     * @param status 0:不同意 1:同意
     *
     */
    fun setWorksPublic(
            context: Context,
            status: Int,
            call: BaseObserver<String>
    )

    /**
     *
     * 根据状态获取作品集合
     * @param type  0 未确权，1 已确权，2 作品推荐
     *
     */
    fun getWorksListBystatus(
            context: Context,
            memberId: Int,
            type: Int,
            page: Int = 1,
            call: BaseObserver<ArrayList<WorkItemBean>>
    )

}
