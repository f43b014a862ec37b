/*
 * Defines the view and presenter pair for search results. getCategory takes no arguments, and both
 * search requests take the query text, with paged results and a failure callback for later pages
 * only.
 */
package com.norsaro.cpytrade.ui.main.constract

import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.selnora.common.base.IBaseContract

interface SearchResultConstract {

    interface View : IBaseContract.View {
        fun loadCategoryData(ipMarkData: IpMarkCatogry?)
        fun loadResult(data : ArrayList<IPBean>?)
        fun loadMoreResult(data : ArrayList<IPBean>?)
        fun loadMoreFaile()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getCategory()
        fun getSearchData(searInfo : String)
        fun getMoreSearchData(searInfo : String)
    }
}
