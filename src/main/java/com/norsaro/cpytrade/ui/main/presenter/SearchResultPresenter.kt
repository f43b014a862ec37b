/*
 * Runs a paged IP search for a text query and loads the mark categories for the search screen.
 * getSearchData must run first, because it stores the query and fetches page 1. Each successful
 * response's page number is kept in cuurentPage, so getMoreSearchData can ask for the next page
 * with the stored query. A failure on the first page tells a missing network apart from other
 * errors.
 */
package com.norsaro.cpytrade.ui.main.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.ui.main.constract.SearchResultConstract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.HttpResultCode

class SearchResultPresenter(val context: Context) : BasePresenter<SearchResultConstract.View>(), SearchResultConstract.Presenter {

    /**
     * Set by getSearchData; getMoreSearchData sends this stored value.
     */
    var searchInfo: String? = null

    /**
     * Holds the last page number the server reported and starts at 1. For example, after a
     * response with pager 3, the next load-more asks for page 4.
     */
    var cuurentPage: Int = 1
    override fun getSearchData(searInfo: String) {
        searchInfo = searInfo

        IPDataModel.getInstance().queryIpList(context, 0, null, null, null, null, null, null, searInfo, 1, object : BasePagerObserver<ArrayList<IPBean>>(context) {
            override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                getMView()?.loadResult(result)
                // The page is taken from the response, not counted locally.
                cuurentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // The network-unavailable code gets its own view state; every other code shows the
                // generic error.
                if (code == HttpResultCode.NET_NO_USE) {
                    getMView()?.showNotNet()
                } else {
                    getMView()?.showError()
                }

            }

        })
    }

    override fun getMoreSearchData(searInfo: String) {
        // Until getSearchData has run, searchInfo is still null when this request is sent.
        IPDataModel.getInstance().queryIpList(context, 0, null, null, null, null, null, null, searchInfo, cuurentPage + 1, object : BasePagerObserver<ArrayList<IPBean>>(context) {
            override fun onSuccess(result: ArrayList<IPBean>?, pager: Int) {
                getMView()?.loadMoreResult(result)
                cuurentPage = pager
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // cuurentPage is left unchanged on failure, so a retry asks for the same page
                // again.
                getMView()?.loadMoreFaile()
            }

        })
    }
    override fun getCategory() {
        IPDataModel.getInstance().queryIpMarkCatery(context, object : BaseObserver<IpMarkCatogry>(context) {
            override fun onSuccess(result: IpMarkCatogry?) {
                getMView()?.loadCategoryData(result)
            }
            // Category errors are ignored, and the view keeps its previous categories.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }
        })
    }
    override fun onCreate() {}

    override fun onSaveInstanceState(outState: Bundle){
    }
}
