/*
 * Loads a paged list of buyer offers for a work and submits the chosen buyer. getBuyUserData
 * always requests page 1 and tells the view apart a missing network from other errors.
 * getMoreUserData requests the page after currentPage. Both set currentPage from the page the
 * observer reports, so loading more depends on the last successful load.
 */
package com.norsaro.cpytrade.ui.ip.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.ip.contract.SelectBuyUserContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.http.HttpResultCode

import java.util.ArrayList

class SelectBuyUserPresenter(val context: Context):BasePresenter<SelectBuyUserContract.View>(),SelectBuyUserContract.Presenter{
    /**
     * Page of the last successful load, changed only on success. Example: after page 1 loads,
     * load-more asks for page 2; if that fails the value stays 1, so the next try asks for page 2
     * again.
     */
    var currentPage = 1
    override fun getBuyUserData(id: Int, model: Int) {
        IPDataModel.getInstance().getBuyUserList(context,id,model,1,object :BasePagerObserver<ArrayList<BuyerOfferOV>>(context){
            override fun onSuccess(result: ArrayList<BuyerOfferOV>?, pager: Int) {
                mView?.loadBuyUserData(result)
                // Taken from the pager value the observer reports, not fixed at 1, so the next
                // load-more follows what the server returned.
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // NET_NO_USE leads to the no-network view; any other code leads to the generic
                // error view.
                if (code == HttpResultCode.NET_NO_USE){
                    mView?.showNotNet()
                }else{
                    mView?.showError()
                }
            }
        })
    }

    override fun getMoreUserData(id: Int, model: Int) {
        IPDataModel.getInstance().getBuyUserList(context,id,model,currentPage + 1,object :BasePagerObserver<ArrayList<BuyerOfferOV>>(context){
            override fun onSuccess(result: ArrayList<BuyerOfferOV>?, pager: Int) {
                mView?.loadMoreBuyUserData(result)
                currentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The error message and code are dropped; the view is only told that loading more
                // failed.
                mView?.loadMoreFaile()
            }
        })
    }

    override fun submitSelectBuy(chooseID: Int, model: Int) {
        // The model value is passed along with chooseID; the returned string is ignored on
        // success.
        IPDataModel.getInstance().chooseBuyer(context,chooseID,model,object :DialogObserver<String>(context){
            override fun onSuccess(result: String?) {
                mView?.chooseBuySuc()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                mView?.showInfo(errorMsg)
            }
        })
    }

    override fun onCreate() {}

    override fun onSaveInstanceState(outState: Bundle?) {}

}
