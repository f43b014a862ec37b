/*
 * Loads a paged list of PartBean items and creates orders from it. getListData always fetches page
 * 1 for loadListData, and getLoadMoreListData fetches the page after currentPage for
 * loadMoreListData. Both overwrite currentPage with the page number the pager observer reports, so
 * a load-more asks for the right page only after a first load has run.
 */
package com.norsaro.cpytrade.ui.me.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.CreateOrder
import com.norsaro.cpytrade.bean.PartBean
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.model.impl.OrderModel
import com.norsaro.cpytrade.ui.me.contract.JoinListContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

import java.util.ArrayList

class JoinListPresenter(val context: Context): BasePresenter<JoinListContract.View>(), JoinListContract.Presenter {

    /**
     * Last page reported by a successful load and unchanged on failure. For example, after page 2
     * loads, a load-more asks for page 3, and if that fails the next call asks for 3 again.
     */
    var currentPage = 1

    override fun onCreate() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun getListData(type: Int, dealType: Int, status: Int) {
        IPDataModel.getInstance().getPromoListData(context,type,dealType, status, 1, object : BasePagerObserver<ArrayList<PartBean>>(context){
            override fun onSuccess(result: ArrayList<PartBean>?, pager: Int) {
                mView?.loadListData(result)
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A no-network failure gets its own view state, and every other error code falls
                // through to showError.
                if (code == HttpResultCode.NET_NO_USE) {
                    mView?.showNotNet()
                } else {
                    mView?.showError()
                }
            }

        })
    }

    override fun getLoadMoreListData(type: Int, dealType: Int, status: Int) {
        IPDataModel.getInstance().getPromoListData(context,type,dealType, status, currentPage+1, object : BasePagerObserver<ArrayList<PartBean>>(context){
            override fun onSuccess(result: ArrayList<PartBean>?, pager: Int) {
                mView?.loadMoreListData(result)
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.loadMoreFaile()
            }
        })
    }

    override fun createOrder(id: Int, num: Int?, type: Int) {
        OrderModel.getInstance().CreateOrder(context,type,id,num,object : BaseObserver<CreateOrder>(context){
            override fun onSuccess(result: CreateOrder?) {
                mView?.orderCreateSuc(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }
}
