/*
 * Loads a paged list of Crede records for a given status through CertificateModel and passes
 * results or errors to the attached view. getCredesListData always requests page 1 and then resets
 * currentPager to 1. getMoreCredesListData requests currentPager + 1 and, on success, stores the
 * page number reported by the pager observer, so a load-more only continues from the right page
 * after an initial load has succeeded.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.Crede
import com.norsaro.cpytrade.model.impl.CertificateModel
import com.norsaro.cpytrade.ui.me.contract.MyCredesContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver

class MyCredesPresenter (val context: Context?): BasePresenter<MyCredesContract.View>(), MyCredesContract.Presenter{

    override fun onCreate() {

    }

    /**
     * Last successfully loaded page, starting at 1, so a load-more before any refresh requests
     * page 2.
     */
    private var currentPager = 1;
    override fun getCredesListData(status: Int) {
        CertificateModel.instance.getCertListData(context, status,1, object : BaseObserver<ArrayList<Crede>>(context) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showError()
            }

            override fun onSuccess(result: ArrayList<Crede>?) {
                mView?.loadCredesData(result)
                currentPager = 1
            }

        })
    }

    override fun getMoreCredesListData(status: Int) {
        // Failure leaves currentPager unchanged, so the next load-more asks for the same page
        // again.
        CertificateModel.instance.getCertListData(context, status,currentPager + 1, object : BasePagerObserver<ArrayList<Crede>>(context) {

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }

            override fun onSuccess(result: ArrayList<Crede>?, currentPage: Int) {
                mView?.loadMoreCredesData(result)
                //记录当前请求的页
                currentPager = currentPage
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }
}
