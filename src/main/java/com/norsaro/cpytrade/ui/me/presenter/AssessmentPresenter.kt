/*
 * Loads a paged list of appraisals and keeps the number of the last page loaded in mCurrentPage.
 * getAssessmentData always asks for page 1, and getMoreAssestMentData asks for mCurrentPage + 1.
 * Each success stores the page number reported by the pager observer. For example, a first load
 * that reports page 1 makes the next "more" request ask for page 2, and a success there moves the
 * next request to page 3. The first load should come before any "more" call; otherwise the count
 * starts from its default of 1.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.AppraiseInfo
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.me.contract.AssessmentContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

class AssessmentPresenter(val context: Context) : BasePresenter<AssessmentContract.View>(), AssessmentContract.Presenter {

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
    /**
     * This is the last page number reported by a successful load. Because onSaveInstanceState is
     * empty, it is not kept across a recreated presenter.
     */
    var mCurrentPage = 1

    override fun getAssessmentData(appraiseFromType: Int, memberId: Int) {
        // The page is fixed at 1, so calling this again starts paging over.
        UserModel.getInstance().findAppraise(context, appraiseFromType, memberId, 1, object : BasePagerObserver<AppraiseInfo>(context) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Only HttpResultCode.NET_NO_USE leads to the no-network state; every other
                // failure code shows the general error view.
                if (code == HttpResultCode.NET_NO_USE) {
                    mView?.showNotNet()
                } else {
                    mView?.showError()
                }
            }

            override fun onSuccess(result: AppraiseInfo?, pager: Int) {
                mView?.loadData(result)
                mCurrentPage = pager
            }

        })
    }

    override fun getMoreAssestMentData(appraiseFromType: Int, memberId: Int) {
        // On failure, mCurrentPage is left unchanged, so a retry asks for the same next page
        // again.
        UserModel.getInstance().findAppraise(context, appraiseFromType, memberId, mCurrentPage + 1, object : BasePagerObserver<AppraiseInfo>(context) {
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }

            override fun onSuccess(result: AppraiseInfo?, pager: Int) {
                mView?.loadMoreData(result)
                mCurrentPage = pager
            }

        })
    }

}
