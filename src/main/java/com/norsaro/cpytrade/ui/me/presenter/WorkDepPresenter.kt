/*
 * Loads a member's works as a paged list, either all works or filtered by a status type, and also
 * requests certificate upload for a work, checks certificate status, changes works visibility and
 * reads the locally stored user info. Paging state lives in currentPager, which both list kinds
 * share: a first-page call asks for page 1, a load-more call asks for currentPager + 1, and each
 * success stores the pager the observer reports. Visibility changes reach other screens through an
 * EventBus event, not the view.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.model.impl.CertificateModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.model.impl.WorkDepModel
import com.norsaro.cpytrade.ui.me.contract.WorkDepContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.DialogObserver

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class WorkDepPresenter(val context: Context) : BasePresenter<WorkDepContract.View>(), WorkDepContract.Presenter {
    /**
     * Shared by the filtered and unfiltered lists, so after switching lists the first-page method
     * must run before any load-more call, or the next page is counted from the other list's
     * position.
     */
    private var currentPager = 1
    override fun getWorkListByType(memberId: Int, type: Int) {
        WorkDepModel.instance.getWorksListBystatus(context, memberId, type, 1, object : BasePagerObserver<ArrayList<WorkItemBean>>(context) {
            override fun onSuccess(result: ArrayList<WorkItemBean>?, pager: Int) {
                currentPager = pager
                mView?.loadWorkData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A first-page failure drops the message and shows the error state, whereas
                // load-more failures pass errorMsg to loadMoreFaile.
                mView?.showError()
            }

        })
    }

    override fun getMoreWorkListByType(memberId: Int, type: Int) {
        // Example: after a first load that reports pager 1, this asks for page 2 and stores 2 on
        // success; on failure currentPager stays put, so a retry asks for the same page again.
        WorkDepModel.instance.getWorksListBystatus(context, memberId, type, currentPager + 1, object : BasePagerObserver<ArrayList<WorkItemBean>>(context) {
            override fun onSuccess(result: ArrayList<WorkItemBean>?, pager: Int) {
                currentPager = pager
                mView?.loadMoreData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile(errorMsg)
            }

        })
    }

    override fun getWorkList(memberId: Int) {
        WorkDepModel.instance.getWorksList(context, memberId, 1, object : BasePagerObserver<ArrayList<WorkItemBean>>(context) {
            override fun onSuccess(result: ArrayList<WorkItemBean>?, pager: Int) {
                currentPager = pager
                mView?.loadWorkData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showError()
            }

        })
    }

    override fun getMoreWorkListt(memberId: Int) {
        WorkDepModel.instance.getWorksList(context, memberId, currentPager + 1, object : BasePagerObserver<ArrayList<WorkItemBean>>(context) {
            override fun onSuccess(result: ArrayList<WorkItemBean>?, pager: Int) {
                currentPager = pager
                mView?.loadMoreData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile(errorMsg)
            }

        })
    }

    override fun uploadCertData(workID: Int) {
        CertificateModel.instance.applayCertificaUploadApi(context, workID, object : DialogObserver<String>(context, "上传中...") {
            override fun onSuccess(result: String?) {
                mView?.uploadCertSuc(result!!)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun companyBanAuthStatus(operateType: Int) {
        AccountModel.instance.checkCertStatus(context, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                // operateType is not sent to the server; it is echoed back so the view knows which
                // action asked for the check, and any failure is treated as not authorized instead
                // of being shown as an error.
                mView?.accountBanAuthSuc(operateType)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.accountNoBanAuth(operateType)
            }

        })
    }

    override fun setWorkDepStatus(status: Int) {
        WorkDepModel.instance.setWorksPublic(context,status,object : DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                // notify subscribers that the works visibility was changed
                EventBus.getDefault().post(Event<Any>(EventCode.REFRESHDATAUSER))
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
               mView?.showInfo(errorMsg)
            }

        })
    }

    override fun getUserConfigData() {
        // Synchronous and without a network call: the user info is read locally and handed to the
        // view at once.
        val userInfoByLocal = UserModel.instance.getUserInfoByLocal()
        mView?.loadUserDataView(userInfoByLocal)
    }

    /**
     * currentPager is not written to outState, so a recreated presenter begins paging again from
     * its initial value 1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onCreate() {
    }
}
