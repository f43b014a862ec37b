/*
 * Loads a paged IP list and runs item actions through the IPDataModel singleton, reporting each
 * outcome to mView, which may be null, so calls then do nothing. getIpListData always asks for
 * page 1, and getMoreIpData asks for currentPage + 1. Both then overwrite currentPage with the
 * page number the observer reports, so paging follows that number rather than a local count.
 * Delete, putaway and sold-out all call ipAction and differ only in the action code: 1, 2 or 3.
 */
package com.norsaro.cpytrade.ui.ip.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.ip.contract.IpManagerContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.DialogObserver

class IpManagerPresenter(val context: Context) : BasePresenter<IpManagerContract.View>(), IpManagerContract.Presenter {

    /**
     * Holds the last page number reported back. For example, if page 1 reports pager 1, the next
     * load-more asks for page 2, and if that reports 2, the next asks for page 3.
     */
    var currentPage = 1

    override fun getIpListData(ipStatu: Int, tranMode: Int) {
        // Always requests page 1, so a refresh restarts paging no matter how far load-more had
        // gone.
        IPDataModel.instance.queryIpList(context, ipStatu, tranMode, 1, object : BasePagerObserver<ArrayList<IPBean>>(context) {
            override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                mView?.loadIpData(result)
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showError()
            }
        })
    }

    override fun getMoreIpData(ipStatu: Int, tranMode: Int) {
        IPDataModel.instance.queryIpList(context, ipStatu, tranMode, currentPage + 1, object : BasePagerObserver<ArrayList<IPBean>>(context) {
            override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                // A null or empty page ends loading, but currentPage is still set from pager.
                if (result != null && result.isNotEmpty()) {
                    mView?.loadMoreIpData(result)
                } else {
                    mView?.loadMoreEnd()
                }
                currentPage = pager
            }

            // A failure leaves currentPage unchanged, so a retried load-more asks for the same
            // page again.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }
        })
    }

    /**
     * 删除IP
     */
    override fun deleteIpAction(id: Int, index: Int) {
        // The id selects the item on the server. The index is only passed back so the view knows
        // which row the delete applies to.
        IPDataModel.instance.ipAction(context, 1, id, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.deleteIPSuc(index)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 上架IP
     */
    override fun putawayIPAction(id: Int) {
        // Shares iPActionSuc with soldoutIPAction, so the view cannot tell the two successes
        // apart.
        IPDataModel.instance.ipAction(context, 2, id, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.iPActionSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    /**
     * 下架IP
     */
    override fun soldoutIPAction(id: Int) {
        IPDataModel.instance.ipAction(context, 3, id, object : DialogObserver<String>(context) {
            override fun onSuccess(result: String?) {
                mView?.iPActionSuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
