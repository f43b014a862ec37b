/*
 * Declares the list screen's paging and per-item actions, each with its View callback: a
 * status-filtered first load, follow-on loads, certificate creation, certificate download and
 * refund. Only the load-more path has a distinct failure callback.
 */
package com.norsaro.cpytrade.ui.copyright.contract

import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.bean.OrderInfo
import com.selnora.common.base.IBaseContract

import java.util.ArrayList

/**
 * 版权列表页面统一接口
 */
interface CopyrighListFragmentContract {
    /**
     * loadListDataView answers getListData and loadMoreListDataView answers getMoreListData.
     * createCertiSucView, unlike the loaders, takes a non-null OrderInfo.
     */
    interface View: IBaseContract.View{

        /**
         * 刷新列表数据
         */
        fun loadListDataView(data: ArrayList<CopyrightItem>?)

        /**
         * 加载更多数据
         */
        fun loadMoreListDataView(data: ArrayList<CopyrightItem>?)

        /**
         * 加载更多数据失败
         */
        fun loadMoreListDataFaileView(err: String?)

        /**
         * 下载证书成功
         * @param url 证书地址
         */
        fun loadDownCertifiSucView(url: String?)

        /**
         * 版权申请退款成功
         */
        fun loadApplayRefundView()

        /**
         * 申请版权证书成功
         */
        fun createCertiSucView(data: OrderInfo)
    }

    /**
     * getMoreListData takes no page, so an implementation must remember the last page it loaded.
     * Callers should pass the same status as in the preceding getListData.
     */
    interface Presenter: IBaseContract.Presenter<View> {
        /**
         * 获取数据
         * @param status 状态
         * @param page 当前页
         */
        fun getListData(status: Int, page: Int)

        /**
         * 获取更多数据
         * @param status 状态
         */
        fun getMoreListData(status: Int)

        /**
         * 申请版权证书
         */
        fun createOrder(id: Int)

        /**
         * 下载证书
         */
        fun getCertificateById(id: Int)

        /**
         * 版权申请退款
         */
        fun applayRefund(id: Int)
    }
}
