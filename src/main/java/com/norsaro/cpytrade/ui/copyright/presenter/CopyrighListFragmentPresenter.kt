package com.norsaro.cpytrade.ui.copyright.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CopyrightItem
import com.norsaro.cpytrade.model.impl.CopyrightModel
import com.norsaro.cpytrade.ui.copyright.contract.CopyrighListFragmentContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.DialogObserver

import java.util.ArrayList

/**
 * 版权列表页面业务逻辑
 */
class CopyrighListFragmentPresenter(val context: Context): BasePresenter<CopyrighListFragmentContract.View>(), CopyrighListFragmentContract.Presenter {
    override fun onCreate() {

    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }

    /**
     * Starts at 0, so a load-more before any refresh requests page 1. Example: getListData(s, 1)
     * succeeding with pager 1 makes the next load-more ask for page 2. A failed load-more leaves
     * the value unchanged, so a retry asks for the same page.
     */
    var mCurrentPage = 0

    override fun getListData(status: Int, page: Int) {
        CopyrightModel.getInstance().getListDataByStatus(context, status, page, object : BasePagerObserver<ArrayList<CopyrightItem>>(context){
            override fun onSuccess(result: ArrayList<CopyrightItem>?, pager: Int) {
                // The view is updated first, and mCurrentPage changes only on success, so a failed
                // refresh keeps the old page number.
                mView?.loadListDataView(result)
                mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A failed refresh shows the error state and drops errorMsg; load-more instead
                // passes its message on.
                mView?.showError()
            }

        })
    }

    override fun getMoreListData(status: Int) {
        CopyrightModel.getInstance().getListDataByStatus(context, status, mCurrentPage+1, object : BasePagerObserver<ArrayList<CopyrightItem>>(context){
            override fun onSuccess(result: ArrayList<CopyrightItem>?, pager: Int) {
                mView?.loadMoreListDataView(result)
                mCurrentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreListDataFaileView(errorMsg)
            }

        })
    }

    override fun createOrder(id: Int) {

    }

    override fun getCertificateById(id: Int) {

    }

    override fun applayRefund(id: Int) {
        // Refund success ignores the returned String and only signals loadApplayRefundView.
        CopyrightModel.getInstance().refund(context, id, object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.loadApplayRefundView()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

}
