/*
 * Declares the detail screen: load one record by id, request a refund, and download a certificate.
 * The View is also handed the raw response body and the target path, so it can write the file
 * itself.
 */
package com.norsaro.cpytrade.ui.copyright.contract

import com.norsaro.cpytrade.bean.CopyrightItem
import com.selnora.common.base.IBaseContract

import okhttp3.ResponseBody

/**
 * 版权详情页面统一接口
 */
interface CopyrightDescContract {
    /**
     * streamDeal gets a nullable ResponseBody, so it must handle a missing body before reading.
     */
    interface View: IBaseContract.View{
        /**
         * 加载详情数据
         */
        fun loadCopyrightDescView(data: CopyrightItem?)

        /**
         * 版权申请退款成功
         */
        fun loadApplayRefundView()

        /**
         * 下载证书成功
         * @param url 证书地址
         */
        fun loadDownFileSucView(url: String)

        /**
         * 证书下载
         */
        fun streamDeal(result: ResponseBody?, pathFile: String)
    }

    /**
     * downFile accepts a nullable url together with the pathName to write under.
     */
    interface Presenter: IBaseContract.Presenter<View> {
        /**
         * 获取详情数据
         */
        fun getCopyrightDesc(id: Int)

        /**
         * 版权申请退款
         */
        fun applayRefund(id: Int)

        /**
         * 证书下载
         */
        fun downFile(url: String?, pathName: String)
    }
}
