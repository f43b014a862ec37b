/*
 * Presenter for a paged list of assessments. It refreshes the list from page 1, loads further
 * pages, cancels single items and downloads files through the AssessModel and FileModel
 * singletons. The only shared state is currentPage, which getListData resets and
 * getLoadMoreListData advances, so paging carries on from the last refresh.
 */
package com.norsaro.cpytrade.ui.worksassess.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.AssessInfo
import com.norsaro.cpytrade.model.impl.AssessModel
import com.norsaro.cpytrade.model.impl.FileModel
import com.norsaro.cpytrade.ui.worksassess.constract.AssessListConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.http.FileObserver

import okhttp3.ResponseBody

class AssessListPresenter(context: Context?) : BasePresenter<AssessListConstract.View>(), AssessListConstract.Presenter {

    val context = context
    /**
     * Last page loaded. After a refresh it is 1, so load-more asks for page 2; if that reply is
     * not empty and carries pager 2, the value becomes 2 and the next request asks for page 3.
     */
    var currentPage = 1

    override fun onCreate() {

    }

    override fun getListData(status: Int) {
        AssessModel.getInstance().getWorksAssessList(context,status, 1, object : DialogObserver<ArrayList<AssessInfo>>(context) {

            override fun onSuccess(result: ArrayList<AssessInfo>?) {
                getMView()?.loadListData(result)
                // The reset happens only on success, so a failed refresh leaves the paging
                // position as it was.
                currentPage = 1
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                getMView()?.showError()
            }
        })
    }

    override fun getLoadMoreListData(status: Int) {
        AssessModel.getInstance().getWorksAssessList(context,status, currentPage + 1, object : BasePagerObserver<ArrayList<AssessInfo>>(context) {

            override fun onSuccess(result: ArrayList<AssessInfo>?, pager: Int) {
                // Only a non-null empty list counts as the end; a null result still goes to
                // loadMoreListData and updates currentPage.
                if (result != null && result!!.isEmpty()) {
                    getMView()?.noLoadMoreData()
                } else {
                    getMView()?.loadMoreListData(result)
                    currentPage = pager
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // currentPage is unchanged on failure, so a retry asks for the same page again.
                getMView()?.loadMoreFaile()
            }
        })
    }

    /**
     * itemIndex is never sent to the server; it is handed back on success so the view can update
     * that row.
     */
    override fun cancelAssess(assessId: Int, itemIndex: Int) {
        AssessModel.getInstance().cancelSubmit(context, assessId, object : DialogObserver<String>(context) {

            override fun onSuccess(result: String?) {
                getMView()?.loadCancelSucView(itemIndex)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                getMView()?.showInfo(errorMsg)
            }
        })
    }

    override fun downFile(url: String?, pathName: String) {
        FileModel.getInstance().download(context, url, object : FileObserver(context) {

            override fun onSuccess(result: ResponseBody?) {
               getMView()?.streamDeal(result, pathName)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                getMView()?.showInfo(e?.message)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle?) {

    }
}
